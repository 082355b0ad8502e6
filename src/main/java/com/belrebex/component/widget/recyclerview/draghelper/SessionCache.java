package com.belrebex.component.widget.recyclerview.draghelper;

/** ItemDragHolder under the name the tool adapter's rows use. */
public interface SessionCache extends ItemDragHolder {
}
