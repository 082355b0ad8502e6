package com.belrebex.component.widget.link;

import com.belrebex.component.widget.text.LinkTouchMovementMethod;

/** LinkTouchMovementMethod under the name this caller uses; getInstance comes with it. */
public class LinkMovementHelper extends LinkTouchMovementMethod {
}
