/*
 * Presents several lookup results as one sequence. isFound skips past results that report nothing
 * found, and getNextValue reads from the current result. An exception in either call ends the
 * sequence, reported as false or as -1.
 */
package com.belrebex.core.contacts.index;

import com.belrebex.component.dictionary.Lookup;
import com.belrebex.component.dictionary.LookupResult;

import java.util.List;

public class ChainedIndexIterator implements Lookup {
    private List<LookupResult> iterators;
    private int position;

    public ChainedIndexIterator(List<LookupResult> list) {
        iterators = list;
        position = 0;
    }

    @Override
    public boolean isFound() {
        try {
            // position only moves forward, so a result that reported nothing found is not asked
            // again.
            while (position < iterators.size()) {
                if (iterators.get(position).isFound()) {
                    return true;
                }
                position++;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getNextValue() {
        try {
            return iterators.get(position).getNextValue();
        } catch (Exception e) {
            return -1;
        }
    }
}
