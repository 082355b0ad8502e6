package com.belrebex.base.core;

/**
 * A screen that sets its own layout; see AppBaseActivity.
 */
public class MBaseActivity extends AppBaseActivity {
}
