package app.ui.separator;

import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.PdfContentByte;

import l6.g_2;
import l6.h_2;
import l6.l_2;

public class SeparatorItem implements SeparatorDrawer, l_2 {

    @Override
    public void drawSeparator(PdfContentByte canvas, float left, float top, float right, float bottom, float y) {
        // saveState is paired with restoreState at the end of this method, so any early return added in between
        // must keep the pair balanced.
        canvas.saveState();
        float drawWidthPx = right - left;
        // With percent fixed at 100, widthPx equals the full width and margin is 0. At 50 on a
        // 200-wide box, the line would be 100 wide with a margin of 50 on each side.
        float percent = 100;
        float widthPx = drawWidthPx * percent / 100f;
        float margin = (drawWidthPx - widthPx) / 2F;
        canvas.setLineWidth(1f);
        canvas.moveTo(margin + left, y);
        canvas.lineTo(margin + widthPx + left, y);
        canvas.stroke();
        canvas.restoreState();
    }

    @Override
    public boolean accept(h_2 visitor) {
        try {
            // A visitor that throws DocumentException counts as not accepting this item.
            return visitor.e(this);
        } catch (DocumentException unsupported) {
            return false;
        }
    }

    @Override
    public List createItems() {
        List<g_2> nodes = new ArrayList<>();
        // One placeholder node using the object replacement character. The item itself travels
        // under the SEPARATOR key.
        g_2 node = new g_2("\uFFFC", new Font());
        node.e("SEPARATOR", new Object[]{this, Boolean.TRUE});
        node.l = null;
        nodes.add(node);
        return nodes;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isSeparator() {
        return true;
    }

    @Override
    public int getHeight() {
        return 55;
    }
}
