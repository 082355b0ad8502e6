/*
 * Converts in two directions. Server items become cache rows, and each row keeps the item's type
 * as a decimal string. Cache rows become app ads, and the string is parsed back to an int. The two
 * convert overloads differ only by parameter type, so callers choose one by passing an ArrayList
 * of CustomizeCo or a List of CustomizeEntity.
 */
package com.belrebex.qoffice.biz.advert.data.converter;

import com.belrebex.base.core.db.generator.CustomizeEntity;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's customize items into the rows the ad cache stores, and the rows into the
 * app's ads.
 */
public class CustomizeConverter {

    public ArrayList<CustomizeEntity> convert(ArrayList<CustomizeCo> items) {
        ArrayList<CustomizeEntity> entities = new ArrayList<>();
        for (CustomizeCo item : items) {
            // The row id is left null for the cache to assign. The type is written as text, for
            // example type 3 is stored as "3", which the other overload parses back.
            entities.add(new CustomizeEntity(null, String.valueOf(item.getType()), item.getBeginMs(), item.getEndMs(),
                    item.getName(), item.getDescription(), item.getImgUrl(), item.getAction(), item.getExtra()));
        }
        return entities;
    }

    /**
     * A null list, as the cache gives without a database, converts to null.
     */
    public ArrayList<Customize> convert(List<CustomizeEntity> entities) {
        if (entities == null) {
            return null;
        }
        // An empty list of rows gives an empty list of ads, not null.
        ArrayList<Customize> customizes = new ArrayList<>();
        for (CustomizeEntity entity : entities) {
            Customize customize = new Customize();
            try {
                // A stored type that is not a whole number, for example "abc" or null, becomes
                // TYPE_ALL instead of failing the conversion.
                customize.setType(Integer.parseInt(entity.getType()));
            } catch (NumberFormatException e) {
                customize.setType(Customize.TYPE_ALL);
            }
            customize.setBeginMs(entity.getBeginMs());
            customize.setEndMs(entity.getEndMs());
            customize.setName(entity.getName());
            customize.setDescription(entity.getDescription());
            customize.setImgUrl(entity.getImgUrl());
            customize.setAction(entity.getAction());
            customize.setExtra(entity.getExtra());
            customizes.add(customize);
        }
        return customizes;
    }
}
