/*
 * Declares four conversions between the database entity, the view object and the protocol record
 * for a collected item; MapStruct's Mappers.getMapper supplies the generated implementation
 * through the shared INSTANCE field.
 */
package com.belrebex.qoffice.biz.collection.model.mapper;

import com.belrebex.base.core.db.entity.CollectionEntity;
import com.belrebex.protocol.collect.CollectInfo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;

import org.mapstruct.factory.Mappers;

public abstract class CollectionMapper {

  public static CollectionMapper INSTANCE = Mappers.getMapper(CollectionMapper.class);

  public abstract CollectionEntity vo2Db(CollectionVo vo);

  public abstract CollectionVo db2Vo(CollectionEntity dao);

  public abstract CollectionVo ace2Vo(CollectInfo client);

  public abstract CollectInfo vo2Ace(CollectionVo vo);
}
