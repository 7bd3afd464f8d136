/*
 * Supplies the base factory with a new DefaultScanProcessor on every createProcessor call, so no
 * two calls share a processor.
 */
package app.scanner;

import factory.BaseScanFactory;
import impl.DefaultScanProcessor;
import processor.ScanProcessor;

public class ScanProcessorFactory extends BaseScanFactory {
    @Override
    public ScanProcessor createProcessor() {
        return new DefaultScanProcessor();
    }
}
