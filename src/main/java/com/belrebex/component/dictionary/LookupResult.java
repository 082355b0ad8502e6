/*
 * Carries one lookup's traversal state between Dictionary, WordTrie and the secondary store. codes
 * holds the character codes on the current trie path, startOffset the node where the query ended,
 * and currentOffset the node being visited. getNextValue delegates to the dictionary that
 * Dictionary.lookup attaches.
 */
package com.belrebex.component.dictionary;

import java.util.LinkedList;

public class LookupResult implements Lookup {

    protected Dictionary dictionary = null;
    protected LinkedList<Integer> codes = null;
    protected int startOffset = -1;
    protected int currentOffset = -1;
    protected int prevOffset = -1;
    protected int nextOffset = -1;
    protected int lastOffset = -1;

    public void setDictionary(Dictionary d) {
        dictionary = d;
    }

    public LinkedList<Integer> getCodes() {
        return codes;
    }

    public void setCodes(LinkedList<Integer> c) {
        codes = c;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int offset) {
        startOffset = offset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(int offset) {
        currentOffset = offset;
    }

    public int getPrevOffset() {
        return prevOffset;
    }

    public void setPrevOffset(int offset) {
        prevOffset = offset;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(int offset) {
        nextOffset = offset;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public void setLastOffset(int offset) {
        lastOffset = offset;
    }

    @Override
    public boolean isFound() {
        // Turns false once WordTrie.advance exhausts the prefix, since that resets startOffset to
        // -1.
        return startOffset >= 0;
    }

    @Override
    public long getNextValue() {
        // Returns -1 when no dictionary is attached or no match remains.
        if (dictionary == null) return -1;
        return dictionary.nextMatch(this);
    }
}
