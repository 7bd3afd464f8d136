/*
 * Callback that draws a separator onto an iText PDF canvas within given bounds.
 */
package app.ui.separator;

import com.itextpdf.text.pdf.PdfContentByte;

public interface SeparatorDrawer {
    void drawSeparator(PdfContentByte canvas, float left, float top, float right, float bottom, float y);
}
