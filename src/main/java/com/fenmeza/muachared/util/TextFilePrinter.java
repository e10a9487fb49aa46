package com.fenmeza.muachared.util;

import com.fenmeza.muachared.data.AbilityDefect;
import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.data.Equipment;
import com.fenmeza.muachared.data.PlayerCharacter;
import com.fenmeza.muachared.data.Skill;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class TextFilePrinter {
	
	/**
	 * The folder every sheet is written to.
	 */
	public static final String PATH_NAME = "B:\\chars\\";
	
	/**
	 * Writes the sheet to a new text file and returns its file name. The character's race and job
	 * must be set.
	 */
	public String print(PlayerCharacter pc) throws IOException {
		String fileName = getFreeFileName(pc, ".txt");
		// Windows-1252, the charset a browser takes for a text file that names none, so the
		// download link shows å, ä and ö as they are.
		FileWriter writer = new FileWriter(PATH_NAME + fileName, Charset.forName("windows-1252"));
		writer.write(getSheet(pc));
		writer.close();
		return fileName;
	}
	
	/**
	 * The name of a file that does not exist yet in PATH_NAME, with the given ending.
	 */
	public static String getFreeFileName(PlayerCharacter pc, String ending) {
		// Spaces become underscores, so "Test Hero" gives Test_Hero.txt.
		String fileName = pc.getName().replace(" ", "_") + ending;
		File file = new File(PATH_NAME + fileName);
		// Never overwrites an existing file. On a clash a random long is appended, for example
		// Test_Hero-4217.txt, until the name is free.
		while (file.exists()) {
			fileName = pc.getName().replace(" ", "_")
					+ (new Random().nextLong()) + ending;
			file = new File(PATH_NAME + fileName);
		}
		return fileName;
	}
	
	/**
	 * The text of the sheet, one line a row. PDFPrinter lays out the same lines.
	 */
	public String getSheet(PlayerCharacter pc) {
		StringWriter sheet = new StringWriter();
		PrintWriter pw = new PrintWriter(sheet);
		
		pw.println("Namn: " + pc.getName());
		pw.println("Kön: " + pc.getGender());
		pw.println("Ålder: " + pc.getAge());
		pw.println("Klass: " + pc.getRace().getName());
		pw.println("Uppväxtmiljö: " + pc.getOrigin());
		pw.println("Tidigare yrke: " + pc.getJob().getName());
		pw.println();
		pw.println("Grundegenskaper:");
		
		for (BasicAttribute ba : pc.getBasicAttributes()) {
			pw.println(ba.getName() + " " + ba.getValue());
		}
		
		pw.println();
		pw.println("Sekundära grundegenskaper:");
		HashMap<String, String> map = pc.getDerivedAttributes();
		// HashMap order is unspecified, so derived attributes may print in any order.
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			pw.println(key + ": " + map.get(key));
		}
		
		pw.println();
		pw.println("Förmågor:");
		List<AbilityDefect> list = pc.getChosenAbilities();
		for (AbilityDefect ad : list) {
			pw.println(ad.getName());
		}
		
		pw.println();
		pw.println("Naturliga färdigheter:");
		List<Skill> skills = pc.getNaturalSkills();
		for (Skill skill : skills) {
			pw.println(skill.getName() + " " + skill.getValue());
		}
		
		pw.println();
		pw.println("Tränade färdigheter:");
		skills = pc.getTrainedSkills();
		for (Skill skill : skills) {
			pw.println(skill.getName() + " " + skill.getValue());
		}
		
		pw.println();
		pw.println("Utrustning:");
		List<Equipment> eq = pc.getChosenEquipment();
		for (Equipment item : eq) {
			pw.println(item.getName());
		}

		pw.println();
		pw.println("Krediter: " + pc.getCurrentCapital());
		
		pw.close();
		
		return sheet.toString();
	}
	
}
