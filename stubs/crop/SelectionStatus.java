// Stand-in for the document-scanner library's crop screen (crop.SelectionStatus): why a selection cannot be cropped.
package crop;

public enum SelectionStatus {
    /** The four corner points do not form a convex quadrilateral (its sides cross). */
    POINTS_INTERSECTING
}
