/*
 * Declares the store for the user's custom smiles, which getSmiles and hasSmile read directly;
 * saveSmiles, deleteSmiles and both add methods answer through a DataCallback, while clearSmiles
 * takes none. A smile is added from either an IconDetail or a PictureVo. The three defaults only
 * forward, so an implementation supplies the seven abstract methods.
 */
package com.belrebex.qoffice.biz.im.data;

import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.protocol.customsmile.IconDetail;
import com.belrebex.qoffice.biz.im.model.PictureVo;

import java.util.ArrayList;
import java.util.List;

public interface SmileDataSource {

    boolean hasSmile(long smileId);

    List<CustomSmileEntity> getSmiles();

    void saveSmiles(List<CustomSmileEntity> smiles, DataCallback<Void> callback);

    void clearSmiles();

    /**
     * Requires an ArrayList of boxed Long ids because of the declared type.
     */
    void deleteSmiles(ArrayList<Long> smileIds, DataCallback<Void> callback);

    void addSmileFromIcon(IconDetail icon, String name, DataCallback<CustomSmileEntity> callback);

    void addSmileFromPicture(PictureVo picture, DataCallback<CustomSmileEntity> callback);

    /** The chat screen's names for getSmiles, hasSmile and addSmileFromIcon. */
    default List<CustomSmileEntity> getCustomSmiles() {
        return getSmiles();
    }

    default boolean containsCustomSmile(long smileId) {
        return hasSmile(smileId);
    }

    default void addCustomSmile(IconDetail icon, String name, DataCallback<CustomSmileEntity> callback) {
        addSmileFromIcon(icon, name, callback);
    }
}
