package impl;

import processor.ScanProcessor;

/**
 * The scan processor made when nothing else is asked for.
 */
public class DefaultScanProcessor implements ScanProcessor {
}
