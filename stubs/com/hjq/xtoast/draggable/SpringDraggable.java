// Stand-in for com.hjq.xtoast.draggable.SpringDraggable (the XToast library is not served by Maven
// Central). Marks an XToast window as draggable; XToast does the dragging and, on release, moves
// the window to the nearer side edge of the screen.
package com.hjq.xtoast.draggable;

/**
 * Empty here, with no base class and no touch handling, unlike XToast's SpringDraggable.
 */
public class SpringDraggable {
}
