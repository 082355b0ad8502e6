package com.belrebex.component.widget.text;

/** LinkTouchMovementMethod under the name this caller uses; getInstance comes with it. */
public class ClickableMovementMethod extends LinkTouchMovementMethod {
}
