package app.ui.separator;

import r6.q0_2;

/**
 * Draws a separator inside the given bounds at vertical position y.
 */
public interface SeparatorDrawer {
    void drawSeparator(q0_2 canvas, float left, float top, float right, float bottom, float y);
}
