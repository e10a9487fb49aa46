package com.fenmeza.muachared.util;

import com.fenmeza.muachared.data.PlayerCharacter;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class PDFPrinter {
	
	/**
	 * Declared to throw Exception, so every caller must catch or rethrow.
	 */
	public String print(PlayerCharacter pc) throws Exception {
		throw new NotImplementedException();
	}
	
}
