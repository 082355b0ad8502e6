/*
 * Implements the four conversions by copying the same seven fields (uid, name, uniqueId,
 * collectTime, contentType, uidType and content) one setter at a time into a newly created target
 * object. Each method returns null for null input rather than throwing, so a null passes straight
 * through a chain such as db2Vo followed by vo2Ace.
 */
package com.belrebex.qoffice.biz.collection.model.mapper;

import com.belrebex.base.core.db.entity.CollectionEntity;
import com.belrebex.protocol.collect.CollectInfo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;

public class CollectionMapperImpl extends CollectionMapper {

  @Override
  public CollectionVo db2Vo(CollectionEntity dao) {
    // A null entity maps to null, not to an empty view object.
    if (dao == null) {
      return null;
    }

    CollectionVo collectionVo = new CollectionVo();

    collectionVo.setUid(dao.getUid());
    collectionVo.setName(dao.getName());
    collectionVo.setUniqueId(dao.getUniqueId());
    collectionVo.setCollectTime(dao.getCollectTime());
    collectionVo.setContentType(dao.getContentType());
    collectionVo.setUidType(dao.getUidType());
    collectionVo.setContent(dao.getContent());

    return collectionVo;
  }

  @Override
  public CollectionEntity vo2Db(CollectionVo vo) {
    if (vo == null) {
      return null;
    }

    CollectionEntity collectionEntity = new CollectionEntity();

    // The setter order differs from db2Vo, but each setter is independent, so the entity ends up
    // with the same seven values.
    collectionEntity.setUniqueId(vo.getUniqueId());
    collectionEntity.setUid(vo.getUid());
    collectionEntity.setName(vo.getName());
    collectionEntity.setCollectTime(vo.getCollectTime());
    collectionEntity.setContentType(vo.getContentType());
    collectionEntity.setContent(vo.getContent());
    collectionEntity.setUidType(vo.getUidType());

    return collectionEntity;
  }

  @Override
  public CollectionVo ace2Vo(CollectInfo client) {
    if (client == null) {
      return null;
    }

    CollectionVo collectionVo = new CollectionVo();

    // Copies exactly the set of fields that db2Vo copies from an entity, so a view built from
    // either source carries the same properties.
    collectionVo.setUid(client.getUid());
    collectionVo.setName(client.getName());
    collectionVo.setUniqueId(client.getUniqueId());
    collectionVo.setCollectTime(client.getCollectTime());
    collectionVo.setContentType(client.getContentType());
    collectionVo.setUidType(client.getUidType());
    collectionVo.setContent(client.getContent());

    return collectionVo;
  }

  @Override
  public CollectInfo vo2Ace(CollectionVo vo) {
    if (vo == null) {
      return null;
    }

    CollectInfo collectInfo = new CollectInfo();

    // Values pass through this method unchanged; no field is derived, renamed or converted here.
    collectInfo.setUid(vo.getUid());
    collectInfo.setName(vo.getName());
    collectInfo.setUniqueId(vo.getUniqueId());
    collectInfo.setCollectTime(vo.getCollectTime());
    collectInfo.setContentType(vo.getContentType());
    collectInfo.setContent(vo.getContent());
    collectInfo.setUidType(vo.getUidType());

    return collectInfo;
  }
}
