package factory;

import processor.ScanProcessor;

/**
 * Makes the scan processor that a scan uses.
 */
public abstract class BaseScanFactory {
    public abstract ScanProcessor createProcessor();
}
