package com.belrebex.component.dictionary;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * The values of a dictionary: for every term the word trie holds, the keys of the entries whose
 * phrase holds it. Terms are kept in a node file laid out like the trie's (a node's next is its
 * first child, its child its next sibling); the node of code 0 that ends a term keeps, as its
 * next, the head of the term's key list in the index file, kept sorted by RecordFile.
 */
public class SecondaryStore extends NodeStore {

    protected RecordFile records = null;

    public boolean open(String filename, RecordFile indexFile) {
        records = indexFile;
        return open(filename);
    }

    /**
     * The terms of a phrase as the trie splits it: from each word character on, the word
     * characters up to the next character that ends a word, separators skipped, A-Z lower-cased.
     */
    protected static Set<String> terms(String phrase) {
        Set<String> terms = new LinkedHashSet<String>();
        for (int start = 0; start < phrase.length(); start++) {
            if (classifyChar(lower(phrase.charAt(start))) != 1) continue;
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < phrase.length(); i++) {
                char let = lower(phrase.charAt(i));
                int wc = classifyChar(let);
                if (wc == 0) continue;
                if (wc < 0) break;
                sb.append(let);
            }
            terms.add(sb.toString());
        }
        return terms;
    }

    private static char lower(char let) {
        return let >= 'A' && let <= 'Z' ? (char) (let + ('a' - 'A')) : let;
    }

    /** The index of the end node of term, made when create is set; -1 when absent. */
    protected int findTerm(String term, boolean create) {
        TrieNode cur = header;
        int curIndex = 0;
        ByteCursor offset = new ByteCursor(-1);
        for (int i = 0; i <= term.length(); i++) {
            short code = i < term.length() ? (short) term.charAt(i) : 0;
            TrieNode child = findChild(code, cur, offset);
            if (child != null && child.getCode() == code) {
                cur = child;
                curIndex = offset.getPosition();
                continue;
            }
            if (!create) return -1;
            TrieNode node = new TrieNode(code, curIndex);
            int index = appendNode(node);
            if (index < 0) return -1;
            if (child == null) {
                cur.setNextIndex(index);
                writeNode(curIndex, cur);
            } else {
                child.setChildIndex(index);
                writeNode(offset.getPosition(), child);
            }
            cur = node;
            curIndex = index;
        }
        return curIndex;
    }

    /** Files key under every term of phrase; true when nothing could be filed. */
    public boolean add(long key, String phrase) {
        Set<String> terms = terms(phrase);
        if (records == null || terms.isEmpty()) return true;
        for (String term : terms) {
            int endIndex = findTerm(term, true);
            TrieNode end = getNode(endIndex);
            if (end == null) return true;
            int head = end.getNextIndex();
            int newHead = records.insertSorted(key, head);
            if (newHead < 0) return true;
            if (newHead != head) {
                end.setNextIndex(newHead);
                writeNode(endIndex, end);
            }
        }
        return false;
    }

    /** Points result at the key list of the term it stands on; false when the term has none. */
    public boolean nextMatch(LookupResult result) {
        result.setNextOffset(-1);
        LinkedList<Integer> codes = result.getCodes();
        if (codes == null || codes.isEmpty()) return false;
        StringBuilder term = new StringBuilder();
        for (Integer code : codes) {
            term.append((char) code.intValue());
        }
        int endIndex = findTerm(term.toString(), false);
        TrieNode end = endIndex < 0 ? null : getNode(endIndex);
        if (end == null || end.getNextIndex() < 0) return false;
        result.setNextOffset(end.getNextIndex());
        return true;
    }

    /** The next key of the list result points at, moving on; -1 at its end. */
    public long resolve(LookupResult result) {
        int index = result.getNextOffset();
        if (index < 0 || records == null) return -1;
        RecordEntry entry = records.readRecord(index);
        if (entry == null) {
            result.setNextOffset(-1);
            return -1;
        }
        result.setPrevOffset(index);
        result.setNextOffset(entry.getNext() == index ? -1 : entry.getNext());
        return entry.getKey();
    }
}
