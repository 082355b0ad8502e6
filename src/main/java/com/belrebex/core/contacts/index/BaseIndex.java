/*
 * Keeps one per-user on-disk Dictionary made of three files (tree, node, id) in a directory named
 * by the cache name plus the user id, and lets subclasses fill it from the database through
 * populate. loadIndex takes one of three paths. It queues a build on the IndexExecutor thread when
 * neither the main files nor usable temporary files exist. It moves a temporary directory into
 * place when its files open. Otherwise it opens the main files and repopulates them if opening
 * fails. getIndex opens the main files lazily, and adds are queued on the executor so writes run
 * one after another.
 */
package com.belrebex.core.contacts.index;

import com.belrebex.component.AppContext;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.File;

public abstract class BaseIndex<T> {
    /**
     * The live dictionary that searches read; subclasses replace it in populate, and null makes
     * the next getIndex call open it from disk.
     */
    protected Dictionary index;
    protected String cacheName;
    /**
     * Passed unchanged to every Dictionary.open call made for this index.
     */
    protected int flags;

    public BaseIndex(String cacheName, int flags) {
        this.cacheName = cacheName;
        this.flags = flags;
    }

    public void loadIndex(final String userId) {
        String path = FileUtils.getDirPath(AppContext.getContext(), cacheName
                + userId);

        String treeFilePath = path + "/tree.ubs";
        String nodeFilePath = path + "/node.ubs";
        String idFilePath = path + "/id.ubs";
        File file = new File(treeFilePath);

        // The temporary directory is consulted only when the main tree file is absent.
        if (!file.exists()) {
            String tempPath = FileUtils.getTempDirPath(AppContext
                    .getContext(), cacheName + userId);

            String tempTreeFilePath = tempPath + "/tree.ubs";
            String tempNodeFilePath = tempPath + "/node.ubs";
            String tempIdFilePath = tempPath + "/id.ubs";

            File tempFile = new File(tempIdFilePath);

            // An id file of 10 bytes or less counts the same as a missing one, so the index is
            // built from the database instead.
            if (!tempFile.exists() || tempFile.length() <= 10) {
                IndexExecutor.getInstance().post(() -> buildFromFiles(idFilePath, treeFilePath, nodeFilePath));
                return;
            }

            Dictionary dic = new Dictionary();
            // The temporary files are opened only to test that they load; the handle is closed
            // before the directory is moved.
            boolean ok = dic.open(tempIdFilePath, tempTreeFilePath, tempNodeFilePath, flags);
            dic.close();

            if (ok) {
                FileUtils.moveDirectory(tempPath, path);

                // Closing on the executor thread lets adds already queued finish first; the next
                // getIndex call then opens the moved files.
                IndexExecutor.getInstance().post(() -> {
                    if (index != null) {
                        index.close();
                        index = null;
                    }
                });
                return;
            }
        }

        // Main index files; rebuilt from scratch when they cannot be opened
        Dictionary d = new Dictionary();
        boolean ok = d.open(idFilePath, treeFilePath, nodeFilePath, flags);

        if (!ok) {
            d.close();

            FileUtils.deleteFile(treeFilePath);
            FileUtils.deleteFile(nodeFilePath);
            FileUtils.deleteFile(idFilePath);

            d.open(idFilePath, treeFilePath, nodeFilePath, flags);
            populate(d);
        }
        // populate may have adopted d as the index, in which case it stays open; otherwise d is
        // closed, including after a successful first open, so getIndex opens the live copy later.
        if (index != d) {
            d.close();
        }
    }

    private void buildFromFiles(String idFilePath, String treeFilePath, String nodeFilePath) {
        Dictionary d = new Dictionary();
        d.open(idFilePath, treeFilePath, nodeFilePath, flags);
        populate(d);
        if (index != d) {
            d.close();
        }
    }

    public void loadIndexInBackground(final String userId) {
        BackgroundExecutor
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        loadIndex(userId);
                    }
                })
                .start();
    }

    /**
     * Default does nothing; subclasses add their rows to the given dictionary and may assign it to
     * index.
     */
    protected void populate(Dictionary dictionary) {
    }

    /**
     * Uses the user id from AccountManager, not the id passed to loadIndex.
     */
    public Dictionary getIndex() {
        if (index == null) {
            String path = FileUtils.getDirPath(
                    AppContext.getContext(),
                    cacheName + AccountManager.getInstance().getUserId());

            String treeFilePath = path + "/tree.ubs";
            String nodeFilePath = path + "/node.ubs";
            String idFilePath = path + "/id.ubs";

            index = new Dictionary();
            index.open(idFilePath, treeFilePath, nodeFilePath, flags);
        }

        return index;
    }


    /**
     * The parameter is Object and is cast back to T; because of erasure, the cast itself does not
     * check the type at runtime.
     */
    private void addEntryInternal(long id, Object searchStr, boolean lowerCase) {
        addEntry(id, (T) searchStr, lowerCase);
    }

    public void addEntryAsync(final long id, final T searchStr,
                              final boolean lowerCase) {
        IndexExecutor.getInstance().post(() -> addEntryInternal(id, searchStr, lowerCase));
    }

    public void addIndex(long id, T searchStr, boolean lowerCase) {
        addEntryAsync(id, searchStr, lowerCase);
    }

    protected void addEntry(long id, T searchStr, boolean lowerCase) {
        getIndex();

        // Casts the value to String, so this default only suits indexes whose T is String.
        index.addEntryResettable(id, (String) searchStr, lowerCase);
    }

    public void close() {
        if (index != null) {
            index.close();
            index = null;
        }

        // Stops the executor shared by every index; the next IndexExecutor.getInstance call
        // creates a new one.
        IndexExecutor.getInstance().stop();
    }
}
