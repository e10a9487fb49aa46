/*
 * Renders a character sheet to an A4 PDF with PDFBox, reusing TextFilePrinter's sheet text and
 * free-file-name logic. Lines are split on line breaks and written in fixed-size chunks, one page
 * per chunk, then saved under TextFilePrinter.PATH_NAME.
 */
package com.fenmeza.muachared.util;

import com.fenmeza.muachared.data.PlayerCharacter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class PDFPrinter {
	
	private static final float MARGIN = 50, FONT_SIZE = 11, LEADING = 14;
	
	/**
	 * Writes the same sheet as TextFilePrinter to a new PDF file, in the same folder, and returns
	 * its file name. A new page starts when one is full.
	 */
	public String print(PlayerCharacter pc) throws Exception {
		String fileName = TextFilePrinter.getFreeFileName(pc, ".pdf");
		String[] lines = new TextFilePrinter().getSheet(pc).split("\\r?\\n");
		// Lines that fit between the margins: (841.89 - 2*50) / 14 = 52.99, truncated to 52 per
		// page.
		int linesPerPage = (int) ((PDRectangle.A4.getHeight() - 2 * MARGIN) / LEADING);
		
		PDDocument document = new PDDocument();
		try {
			for (int first = 0; first < lines.length; first += linesPerPage) {
				PDPage page = new PDPage(PDRectangle.A4);
				document.addPage(page);
				PDPageContentStream content = new PDPageContentStream(document, page);
				content.beginText();
				content.setFont(PDType1Font.HELVETICA, FONT_SIZE);
				content.setLeading(LEADING);
				// PDF coordinates start at the bottom left, so the first baseline sits one margin
				// below the top edge; each newLine moves down by LEADING.
				content.newLineAtOffset(MARGIN, PDRectangle.A4.getHeight() - MARGIN);
				for (int i = first; i < lines.length && i < first + linesPerPage; i++) {
					content.showText(lines[i]);
					content.newLine();
				}
				content.endText();
				content.close();
			}
			document.save(TextFilePrinter.PATH_NAME + fileName);
		} finally {
			// Closing in finally releases the document even if a page or the save fails.
			document.close();
		}
		return fileName;
	}
	
}
