/*
 * Indexes words for prefix search on top of NodeStore, with node 0 as the root. insertWord stores
 * each word of a phrase and its suffixes as character paths ending in a code-0 terminal.
 * lookupWord follows a query and descends to the first entry below it, and advance steps through
 * the rest, with all walk state kept in the LookupResult. ASCII capitals are lowercased on both
 * insertion and lookup.
 */
package com.belrebex.component.dictionary;

import java.util.LinkedList;

public class WordTrie extends NodeStore {

    public boolean insertWord(String word) {
        TrieNode cur = header;
        ByteCursor curOffset = new ByteCursor(0);
        int pLet = 0;
        int wordStart = 0;
        boolean added = false;
        int i = 0;
        int let;

        //对于word中的每一个字符，或者是空，都作处理
        while (i <= word.length()) {
            // Position word.length() yields code 0, so the last word is terminated like any other.
            let = 0;
            if (i < word.length()) {
                let = word.charAt(i);
                if (let >= 'A' && let <= 'Z') let = (let + ('a' - 'A'));
            }
            i++;

            int wc = classifyChar((char) let);
            // Separator characters are dropped inside a word, so "a b" and "ab" share a path.
            // Before a word starts they only move wordStart.
            if (wc == 0) {
                if (pLet != 0) continue;
                wordStart = i;
                continue;
            }
            short linkCode = (short) let;
            // Other unsupported characters end the current word with a code-0 terminal, or are
            // skipped when no word has begun.
            if (wc == -1) {
                if (pLet == 0) {
                    wordStart = i;
                    continue;
                }
                linkCode = 0;
            }
            boolean nodeAdded = true;
            //将letter放在cur的下面
            TrieNode letNode = findChild(linkCode, cur, curOffset);
            if (letNode == null) {
                //添加一个letter叶子
                letNode = new TrieNode(linkCode, pLet);
                int newIndex = appendNode(letNode);
                cur.setNextIndex(newIndex);
                writeNode(pLet, cur);
                curOffset.setPosition(newIndex);
            } else if (letNode.getCode() != linkCode) {
                //插入一个letter叶子
                TrieNode anc = letNode;
                letNode = new TrieNode(linkCode, pLet);
                // A terminal is kept last among siblings. It is copied to a new slot and made the
                // new letter's sibling, and the letter takes the terminal's old slot, where the
                // cursor already points.
                if (anc.getCode() == 0) {
                    letNode.setChildIndex(appendNode(anc));
                    writeNode(curOffset.getPosition(), letNode);
                } else {
                    int newIndex = appendNode(letNode);
                    anc.setChildIndex(newIndex);
                    writeNode(curOffset.getPosition(), anc);
                    curOffset.setPosition(newIndex);
                }
            } else {
                // added stays true once any node on this path was new, so at a terminal it tells
                // whether the word was already fully present.
                nodeAdded = added;
            }
            pLet = curOffset.getPosition();

            // For "abc", the new word is followed by "bc" and then "c", each restarting one
            // character later. Once a word's path already existed, insertion resumes after it.
            if (linkCode == 0) {
                //单词结束：若添加了新节点，则从下一个字符开始插入后缀
                cur = header;
                pLet = 0;
                added = false;
                if (nodeAdded) {
                    wordStart++;
                    i = wordStart;
                } else {
                    wordStart = i;
                }
                continue;
            }
            added = nodeAdded;
            cur = letNode;
        }
        return true;
    }

    /**
     * Characters classifying as 0 or -1 are skipped, so "a,b" searches as "ab". A missing letter
     * or a query without word characters returns false. On success the first-child chain below the
     * last matched node is followed to a terminal, appending its codes.
     */
    public boolean lookupWord(String word, LookupResult result) {
        LinkedList<Integer> codes = new LinkedList<Integer>();
        ByteCursor curOffset = new ByteCursor(0);
        int i = 0;
        int let;
        TrieNode cur = header;
        while (i < word.length()) {
            let = word.charAt(i);
            if (let >= 'A' && let <= 'Z') let = (let + ('a' - 'A'));
            i++;

            short linkCode = (short) let;
            int wc = classifyChar((char) let);
            if (wc <= 0) continue;

            codes.add(new Integer(linkCode));

            TrieNode letNode = findChild(linkCode, cur, curOffset);
            if (letNode == null) return false;
            if (letNode.getCode() != linkCode) return false;
            cur = letNode;
        }

        if (codes.isEmpty()) return false;

        int offset = curOffset.getPosition();
        result.setStartOffset(offset);
        result.setCurrentOffset(offset);
        TrieNode cdNode = null;
        int cdIndex = cur.getNextIndex();
        while (cdIndex >= 0) {
            cdNode = getNode(cdIndex);
            if (cdNode == null) return false;
            result.setCurrentOffset(cdIndex);
            if (cdNode.getCode() == 0) break;
            codes.add(new Integer(cdNode.getCode()));
            cdIndex = cdNode.getNextIndex();
        }

        result.setCodes(codes);
        return true;
    }

    /**
     * While the current node has no sibling, advance pops a code and climbs to the parent; at the
     * first sibling it descends first children to a terminal. With "ab" and "abc" stored and query
     * "a", lookup yields a,b,c, and advance then yields a,b. Climbing back to startOffset clears
     * the result and returns false.
     */
    public boolean advance(LookupResult result) {
        if (result.getStartOffset() < 0) return false;

        if (result.getCodes() == null || result.getCodes().size() == 0) {
            result.setCodes((LinkedList<Integer>) null);
            result.setStartOffset(-1);
            return false;
        }

        LinkedList<Integer> codes = result.getCodes();
        int nextNodeIndex = result.getCurrentOffset();
        while (nextNodeIndex != result.getStartOffset()) {

            TrieNode nextNode = getNode(nextNodeIndex);
            if (nextNode == null || codes.size() == 0) break;

            int cdNodeIndex = nextNode.getChildIndex();
            if (cdNodeIndex < 0) {
                codes.removeLast();
                nextNodeIndex = nextNode.getParentIndex();
                continue;
            } else {
                TrieNode cdNode = null;
                while (cdNodeIndex >= 0) {
                    cdNode = getNode(cdNodeIndex);
                    if (cdNode == null) break;
                    result.setCurrentOffset(cdNodeIndex);
                    if (cdNode.getCode() == 0) break;
                    codes.add(new Integer(cdNode.getCode()));
                    cdNodeIndex = cdNode.getNextIndex();
                }

                if (cdNode != null) {
                    result.setCodes(codes);
                    return true;
                } else {
                    break;
                }
            }
        }
        result.setCodes((LinkedList<Integer>) null);
        result.setStartOffset(-1);
        return false;
    }
}
