package processor;

/**
 * A processor of scanned pages, as made by a scan factory.
 */
public interface ScanProcessor {
}
