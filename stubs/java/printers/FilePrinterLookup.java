/*
 * Stand-in for the shop's printers ("BlackCopper 80mm Series", "Hewlett-Packard HP LaserJet 3055"),
 * devices that this machine lacks. It is a javax.print PrintServiceLookup, registered in
 * stubs/resources/META-INF/services, that answers a lookup by PrinterName with the JDK's PostScript
 * stream print service, which writes the job to a file named after the printer ("NAME.ps", in the
 * working directory). It is on the classpath of the tests and of the README's start only.
 */
package printers;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.PrinterName;

public class FilePrinterLookup extends PrintServiceLookup {

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		PrinterName printer = attributes == null ? null : (PrinterName) attributes.get(PrinterName.class);
		if (printer == null) {
			return new PrintService[0];
		}
		StreamPrintServiceFactory postScript = StreamPrintServiceFactory
				.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];
		try {
			// The file is created at lookup, before any job, which a real printer would not do.
			// This is why the tests check its length.
			return new PrintService[] { postScript.getPrintService(new FileOutputStream(printer.getValue() + ".ps")) };
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[0];
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return null;
	}
}
