package com.belrebex.component.dictionary;

/** LookupResult under the name the contact searcher's iterator entry takes. */
public class IndexLookupResult extends LookupResult {
}
