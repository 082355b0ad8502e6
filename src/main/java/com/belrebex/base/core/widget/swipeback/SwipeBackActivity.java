package com.belrebex.base.core.widget.swipeback;

import com.belrebex.base.core.AppBaseActivity;

/**
 * A screen that the user leaves by going back; see AppBaseActivity.
 */
public class SwipeBackActivity extends AppBaseActivity {
}
