/*
 * Queries MediaStore for images and videos that still exist on disk and caches them as MultiItem
 * objects in a single shared instance. The caches are keyed by path and by bucket, and later scans
 * reuse the same objects for the same path. loadImages, which may call loadVideos, fills the
 * caches. getBuckets and getItemsByBucket read them back as albums and album contents for
 * FolderAdapter and the grid adapters. Videos all go into bucket "-1", and getBuckets puts a
 * synthetic bucket 0 in front that stands for every item. clear empties both caches and drops the
 * instance.
 */
package com.belrebex.qoffice.biz.selector.media;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.qoffice.biz.selector.support.AlbumInfo;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaScanner {

    /**
     * Created on the first getInstance call and set back to null by clear.
     */
    private static MediaScanner instance;
    /**
     * The cursor reads in loadImages use column indexes, so this order (id, path, date, size,
     * bucket) must stay in step with them.
     */
    private final static String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID};

    /**
     * loadVideos reads these by index as id, path, date, duration and size.
     */
    private final static String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};

    // Key: image's path
    private Map<String, MultiItem> itemsByPath = new HashMap<String, MultiItem>();

    // Key: bucket's id
    private Map<String, List<MultiItem>> itemsByBucket = new HashMap<String, List<MultiItem>>();

    private MediaScanner() {
    }

    /**
     * Lazily creates the instance; after clear the next call starts with empty caches.
     */
    public static MediaScanner getInstance() {
        if (instance == null) {
            instance = new MediaScanner();
        }
        return instance;
    }

    /**
     * Bucket 0 returns a new sorted list of every cached item, including the "camera" placeholder
     * once loadImages has added it. Any other id sorts the cached bucket list in place and returns
     * that same list object, and an unknown id gets a new empty list.
     */
    public List<MultiItem> getItemsByBucket(long bucketId) {
        List<MultiItem> sorted;
        if (bucketId == 0) {
            sorted = new ArrayList<MultiItem>();
            for (MultiItem item : itemsByPath.values()) {
                sorted.add(item);
            }
            Collections.sort(sorted);
        } else {
            List<MultiItem> list = itemsByBucket.get(String.valueOf(bucketId));
            if (list != null) {
                Collections.sort(list);
                sorted = list;
            } else {
                sorted = new ArrayList<MultiItem>();
            }
        }
        return sorted;
    }

    /**
     * Builds one album per non-empty cached bucket, named after the parent folder of its first
     * usable item. The video bucket goes first, and then the synthetic "all" album is placed in
     * front of it. isVideo changes only the label of that synthetic album. The order of the other
     * albums follows HashMap iteration.
     */
    public List<AlbumInfo> getBuckets(boolean isVideo) {
        List<AlbumInfo> buckets = new ArrayList<>();
        if (itemsByBucket.size() > 0) {
            for (Map.Entry<String, List<MultiItem>> entry : itemsByBucket.entrySet()) {
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    continue;
                }
                AlbumInfo album = new AlbumInfo();
                album.bucketId = Long.valueOf(entry.getKey());
                // count includes every cached entry, even ones whose file is gone or whose path is
                // skipped below.
                album.count = entry.getValue().size();
                for (MultiItem item : entry.getValue()) {
                    if (TextUtils.isEmpty(item.getName())) {
                        continue;
                    }
                    // "/sdcard/DCIM/a.jpg" splits into ["", "sdcard", "DCIM", "a.jpg"], so the
                    // album name becomes "DCIM" and that path becomes the cover. If no item
                    // qualifies, the name and cover stay unset.
                    String[] pathSplit = item.getName().split("/");
                    if (pathSplit.length < 2) {
                        continue;
                    }
                    if (!new File(item.getName()).exists()) {
                        continue;
                    }
                    if (album.bucketId == -1) {
                        album.all = true;
                        album.name = AppContext.getContext().getResources().getString(R.string.all_vedio);
                    } else {
                        album.name = pathSplit[pathSplit.length - 2];
                    }
                    album.coverPath = item.getName();
                    break;
                }
                // The video album is put at index 0 so that it comes right after the synthetic
                // album added below.
                if (album.bucketId == -1) {
                    buckets.add(0, album);
                } else {
                    buckets.add(album);
                }
            }
        }
        // The synthetic bucket 0 takes its cover and all flag from whatever album is first, which
        // is the video album when there is one.
        if (buckets.size() > 0) {
            AlbumInfo firstImage = buckets.get(0);
            AlbumInfo camera = new AlbumInfo();
            camera.bucketId = 0L;
            if (isVideo) {
                camera.name = AppContext.getContext().getResources().getString(R.string.image_vedio);
            } else {
                camera.name = AppContext.getContext().getResources().getString(R.string.multi_picture_all);
            }
            camera.coverPath = firstImage.coverPath;
            // It starts checked, so FolderAdapter shows it as the current album.
            camera.checked = true;
            camera.all = firstImage.all;
            buckets.add(0, camera);
        }
        return buckets;
    }

    /**
     * Returns existing image files, plus videos when showVideo is set, in MultiItem's natural
     * order, with an optional camera placeholder at index 0. An exception stops the scan and
     * returns the items collected so far, and the cursor is always closed.
     */
    public List<MultiItem> loadImages(Context context, boolean showVideo,
                                      boolean showCamera) {
        Cursor cursor = null;
        List<MultiItem> items = new ArrayList<MultiItem>();
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The indexes follow IMAGE_PROJECTION, and the bucket id is read as a string
                    // because itemsByBucket uses string keys.
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    long modifyDate = cursor.getLong(2);
                    long size = cursor.getLong(3);
                    String albumId = cursor.getString(4);
                    File file = new File(path);
                    if (file.exists()) {
                        // A path seen in an earlier scan reuses its cached item and is not added
                        // to its bucket again, though it is still put in the result.
                        MultiItem item = itemsByPath.get(path);
                        if (item == null) {
                            item = new MultiItem(id, path, modifyDate, size);
                            itemsByPath.put(path, item);
                            List<MultiItem> itemsInBucket = itemsByBucket.get(albumId);
                            if (itemsInBucket == null) {
                                itemsInBucket = new ArrayList<MultiItem>();
                                itemsByBucket.put(albumId, itemsInBucket);
                            }
                            itemsInBucket.add(item);
                        }
                        items.add(item);
                    }
                }
            }
            if (showVideo) {
                List<MultiItem> videoItems = loadVideos(context);
                items.addAll(videoItems);
            }

            // Images and videos are sorted together before the camera entry is added, so the sort
            // cannot move it from index 0.
            Collections.sort(items);
            if (showCamera) {
                MultiItem camera = new MultiItem(0, "camera");
                // The placeholder is also cached under the key "camera", so getItemsByBucket(0)
                // includes it.
                itemsByPath.put("camera", camera);
                items.add(0, camera);
            }
        } catch (Exception e) {
            // on failure, return whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Returns existing video files and caches new ones under bucket "-1", the id that
     * FolderAdapter and getBuckets treat as the video album. An exception ends the scan early with
     * the partial list.
     */
    public List<MultiItem> loadVideos(Context context) {
        Cursor cursor = null;
        List<MultiItem> items = new ArrayList<MultiItem>();
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    long modifyDate = cursor.getLong(2);
                    long duration = cursor.getLong(3);
                    long size = cursor.getLong(4);
                    File file = new File(path);
                    if (file.exists()) {
                        MultiItem item = itemsByPath.get(path);
                        if (item == null) {
                            item = new MultiItem(id, path, modifyDate, size);
                            itemsByPath.put(path, item);
                            List<MultiItem> itemsInBucket = itemsByBucket.get("-1");
                            if (itemsInBucket == null) {
                                itemsInBucket = new ArrayList<MultiItem>();
                                itemsByBucket.put("-1", itemsInBucket);
                            }
                            itemsInBucket.add(item);
                        }

                        // When MediaStore reports no duration, the file is probed. If probing
                        // fails, the reported duration is kept and the scan goes on.
                        if (duration <= 0) {
                            MediaPlayer mp = new MediaPlayer();
                            try {
                                mp.setDataSource(AppContext.getContext(), Uri.fromFile(file));
                                mp.prepare();
                                duration = mp.getDuration();
                            } catch (Exception e) {
                                // keep the duration reported by MediaStore
                            } finally {
                                mp.release();
                            }
                        }
                        // The modify time field is overwritten with the duration in milliseconds,
                        // which the adapters pass to formatDuration. This also happens for items
                        // already cached.
                        item.setModifyTime(duration);
                        item.video = true;
                        items.add(item);
                    }

                }
            }
        } catch (Exception e) {
            // on failure, return whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Looks up the cache by path only; it returns null for paths no scan or addItem has seen.
     */
    public MultiItem getItem(String path) {
        return itemsByPath.get(path);
    }

    /**
     * Adds to the path cache only, so the item appears in bucket 0 listings but in no other
     * bucket.
     */
    public void addItem(MultiItem item) {
        itemsByPath.put(item.getName(), item);
    }

    /**
     * Drops both caches and the instance, so the next getInstance and load start from nothing.
     */
    public void clear() {
        itemsByPath.clear();
        itemsByBucket.clear();
        instance = null;
    }

}
