/*
 * Combines three file-backed stores into a phrase index: a RecordFile of key records, a WordTrie
 * of phrase characters, and a SecondaryStore opened over the record file. Phrases are added with a
 * key and found by prefix. lookup returns a LookupResult whose getNextValue calls back into
 * nextMatch for further keys. Adds are refused until open has succeeded, and the store-touching
 * methods synchronize on the dictionary.
 */
package com.belrebex.component.dictionary;

public class Dictionary {

    protected boolean opened = false;
    /**
     * Set during open, and a later open reports success only for the same value. The value 0 makes
     * adds with reset pull the whole trie and secondary store into memory.
     */
    protected int maxLength = 0;

    protected RecordFile indexFile = null;
    protected WordTrie trie = null;
    protected SecondaryStore secondaryStore = null;

    public Dictionary() {
        indexFile = new RecordFile();
        trie = new WordTrie();
        secondaryStore = new SecondaryStore();
    }

    public boolean isOpen() {
        return opened;
    }

    public void setOpen(boolean b) {
        opened = b;
    }

    /**
     * Not synchronized, and nothing is flushed first. The trie's closeFile discards its in-memory
     * node cache, so call flush or commit beforehand to keep cached additions.
     */
    public void close() {
        if (indexFile != null)
            indexFile.close();
        if (trie != null)
            trie.closeFile();
        if (secondaryStore != null)
            secondaryStore.closeFile();
        opened = false;
    }

    public synchronized void flush() {
        if (trie != null) {
            trie.sync2();
        }
        if (secondaryStore != null) {
            secondaryStore.sync2();
        }
    }

    /** Writes the entries added so far to the index files. */
    public void commit() {
        flush();
    }

    /**
     * If a later store fails, earlier ones stay open. A retry still gets past the record file,
     * because its open returns true when it is already open.
     */
    public synchronized boolean open(String indexesFileName, String trieFileName, String valuesFileName, int ml) {
        //首先检查一下是否已经打开，如果已经打开了，检查最大长度，只要最大长度一致，就认为基本操作成功，否则就报错
        if (opened) return maxLength == ml;

        //将其他的对象初始化了
        if (!indexFile.open(indexesFileName))
            return false;

        //-----记住
        maxLength = ml;

        if (!trie.open(trieFileName))
            return false;
        if (!secondaryStore.open(valuesFileName, indexFile))
            return false;
        opened = true;
        return true;
    }

    public synchronized boolean addEntryResettable(long key, String phrase, boolean reset) {
        if (!opened) return false;
        if (phrase == null || phrase.length() == 0 || phrase.length() > 1024) return false;
        //要是最大长度是0，就全部load就行了
        if (maxLength == 0 && reset) {
            trie.loadAll();
            secondaryStore.loadAll();
        }
        if (!trie.insertWord(phrase))
            return false;
        if (secondaryStore.add(key, phrase))
            return false;
        else
            return true;
    }

    public synchronized boolean addEntry(long key, String phrase) {
        return addEntryResettable(key, phrase, true);
    }

    public synchronized LookupResult lookup(String word) {
        LookupResult result = new LookupResult();
        result.setDictionary(this);
        if (word == null || word.length() == 0) return result;

        //在trie上查词，看是否有？
        if (!trie.lookupWord(word, result)) {
            result.setCurrentOffset(-1);
            return result;
        }

        //读取第一个匹配的值
        secondaryStore.nextMatch(result);
        return result;
    }

    /**
     * First tries to resolve a value at the current secondary-store position. On -1 it advances
     * the trie to each next terminal under the prefix, lets the secondary store match there, and
     * returns the first non-negative value. It returns -1 once advance has exhausted the prefix
     * and reset the result.
     */
    public synchronized long nextMatch(LookupResult result) {
        //先检阅secondary store里面是不是有？
        long value = secondaryStore.resolve(result);
        if (value != -1) return value;

        while (trie.advance(result)) {
            if (!secondaryStore.nextMatch(result)) continue;

            value = secondaryStore.resolve(result);
            if (value >= 0) return value;
        }
        return -1;
    }
}
