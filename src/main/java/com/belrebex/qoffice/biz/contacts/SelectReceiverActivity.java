package com.belrebex.qoffice.biz.contacts;

/**
 * The receiver picker is SelectPersonActivity: its callers reach SelectPersonActivity's starters
 * under this name, and those starters open SelectPersonActivity itself.
 */
public class SelectReceiverActivity extends SelectPersonActivity {
}
