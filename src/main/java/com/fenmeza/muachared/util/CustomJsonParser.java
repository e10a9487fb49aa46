/*
 * Turns JSON streams into game data lists by walking Jackson tokens one at a time and acting on
 * field names, instead of binding to classes. Each public parse method makes its own parser from
 * the shared factory and builds objects as START_OBJECT, FIELD_NAME and END_OBJECT tokens arrive.
 * It then closes the parser and the caller's stream through cleanupParser. Errors are printed and
 * what was built so far is returned. The model is both source and sink, so it must hold basic
 * attributes before skills or abilities are parsed, and skills before jobs.
 */
package com.fenmeza.muachared.util;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.data.Ability;
import com.fenmeza.muachared.data.Ability.AbilityCode;
import com.fenmeza.muachared.data.AgeModifier;
import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.data.Defect;
import com.fenmeza.muachared.data.Dice;
import com.fenmeza.muachared.data.Equipment;
import com.fenmeza.muachared.data.Job;
import com.fenmeza.muachared.data.Race;
import com.fenmeza.muachared.data.Skill;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomJsonParser {
	/**
	 * Model used for attribute and skill lookups and as receiver of the parsed name lists; set
	 * once at construction.
	 */
	private final LogicListener modelRef;
	/**
	 * One factory shared by every parse call; each call makes its own parser from it, so no token
	 * position carries over between calls.
	 */
	private JsonFactory factory;

	public CustomJsonParser(LogicListener model) {
		this.modelRef = model;
	  this.factory = new JsonFactory();
	}
	
	/**
	 * Reads an array of age brackets, each with minimum and maximum age and an "effekter" object
	 * of name-to-integer effects. Returns at the first END_ARRAY; on error the brackets finished
	 * so far are returned.
	 */
	public List<AgeModifier> parseAgeModifiers(InputStream is) {
		List<AgeModifier> list = new ArrayList<AgeModifier>(0);
	  JsonParser parser = null;
	  try {
		parser = factory.createJsonParser(is);
		
		AgeModifier ageModifier = null;
		// Replaced at each START_OBJECT, so every modifier gets its own effects map.
		HashMap<String, Integer> geEffectsMap = null;
		JsonToken token = parser.nextToken();
		while (token != null) {
			if (token == JsonToken.START_OBJECT) {
				ageModifier = new AgeModifier();
				geEffectsMap = new HashMap<String, Integer>();
				
			} else if (token == JsonToken.END_OBJECT) {
				// Only a modifier's own closing brace gets here, because the braces of its nested
				// "effekter" object are consumed by the inner loop below.
				ageModifier.setGeEffectsMap(geEffectsMap);
				list.add(ageModifier);
				
			} else if (token == JsonToken.END_ARRAY) {
				return list;
				
			} else if (token == JsonToken.FIELD_NAME) {
				String name = parser.getCurrentName();
				if (name.equals("minimum_ålder")) {
					// nextIntValue(0) advances to the value and yields 0 when it is not an
					// integer, so a text or null age becomes 0.
					ageModifier.setMinAge(parser.nextIntValue(0));
					
				} else if (name.equals("maximum_ålder")) {
					ageModifier.setMaxAge(parser.nextIntValue(0));
					
				} else if (name.equals("effekter")) {
					String geKey;
					int geValue;

					// This first token is the effects object's START_OBJECT; consuming it here
					// keeps the outer loop from starting a new modifier. Example: "effekter":
					// {"a": 2, "b": -1} puts a=2 and b=-1 in the map and stops on that inner
					// closing brace.
					token = parser.nextToken();
					while (token != JsonToken.END_OBJECT) {
						if (token == JsonToken.FIELD_NAME) {
							geKey = parser.getCurrentName();
							geValue = parser.nextIntValue(0);
							geEffectsMap.put(geKey, geValue);
						}
						
						token = parser.nextToken();
					}
				}
			}
			
			token = parser.nextToken(); // get the next json element
		}
	  } catch (Exception e) {
		e.printStackTrace();
								  
	  } finally {
		  cleanupParser(is, parser);
	  }
		
		return list;
	}
	
	/**
	 * Reads an array of race objects. A Race is created only when "id" is read, so "id" must come
	 * first in each object for the other fields to land on it. Each closing brace adds the race
	 * and clears it, and the first END_ARRAY ends the parse.
	 */
	public List<Race> parseRaceData(InputStream is) {
		JsonParser parser = null;
		List<Race> outputList = new ArrayList<Race>(0);
		
		try {	  
			parser = factory.createJsonParser(is);

			Race race = null;

			JsonToken token = parser.nextToken();
			while (token != null) {
				if (token == JsonToken.END_OBJECT) {
					outputList.add(race);
					race = null;

				} else if (token == JsonToken.END_ARRAY) {
					return outputList;

				} else if (token == JsonToken.FIELD_NAME) {
					String tokenName = parser.getCurrentName();

					/**
					 * NOTE: gör konstanter av alla tokens! (LOCALIZATION!)
					 */

					// id
					if ("id".equals(tokenName)) {
						// A missing or non-integer id gives -1.
						int id = parser.nextIntValue(-1); // -1 default
						race = new Race(id);

					// namn
					} else if ("namn".equals(tokenName)) {
						String name = parser.nextTextValue();
						race.setName(name);

					// kortnamn
					} else if ("kortnamn".equals(tokenName)) {
						String shortName = parser.nextTextValue();
						race.setShortName(shortName);
						
					// beskrivning
					} else if ("beskrivning".equals(tokenName)) {
						String raceDescr = parser.nextTextValue();
						race.setDescr(raceDescr);
						
					// grundegenskaper
					} else if ("grundegenskaper".equals(tokenName)) {
						String attrDescr = parser.nextTextValue();
						race.setAttrDescr(attrDescr);
						
					// förmågor
					} else if ("förmågor".equals(tokenName)) {
						String abilityDescr = parser.nextTextValue();
						race.setAbilityDescr(abilityDescr);
						
					// etc
					} else if ("etc".equals(tokenName)) {
						String etc = parser.nextTextValue();
						race.setEtc(etc);
						
					// gepoäng
					} else if ("gepoäng".equals(tokenName)) {
						int gePoints = parser.nextIntValue(0);
						race.setGePoints(gePoints);

					// skapelsepoäng
					} else if ("skapelsepoäng".equals(tokenName)) {
						int sp = parser.nextIntValue(0);
						race.setSpPoints(sp);

					// getärningar
					} else if ("getärningar".equals(tokenName)) {
						// Dice text is read as count, the letter T, sides and an optional signed
						// bonus. Example: "3T6+2" sets count 3, type 6, bonus 2; "2T6-1" gives
						// bonus -1; "4T6" has no sign, so bonus 0. Text that does not match leaves
						// all three dice fields unset.
						String geDice = parser.nextTextValue();
						
						// Use regex to fetch numbers
						Pattern pattern = Pattern.compile("(\\d+)T(\\d+)([\\+|-])?([\\d]{1,})?");
						Matcher matcher = pattern.matcher(geDice);
						if (matcher.find()) {
							// diceCount
							race.setGeDiceCount(Integer.parseInt(matcher.group(1)));
							
							// diceType
							race.setGeDiceType(Integer.parseInt(matcher.group(2)));
							
							// add or subtract?
							if (matcher.group(3) != null) {
								// Group 3 is the sign and group 4 the digits after it; a minus
								// makes the bonus negative by subtracting from zero.
								if (matcher.group(3).equals("+")) {
									race.setGeDiceBonus(Integer.parseInt(matcher.group(4)));
								} else if (matcher.group(3).equals("-")) {
									race.setGeDiceBonus((0 - Integer.parseInt(matcher.group(4))));
								}
							} else { // no bonus
								race.setGeDiceBonus(0);
							}
						}

						// antal_förmågor
					} else if ("antal_förmågor".equals(tokenName)) {
						// Without an integer value the race gets 4 ability choices.
						race.setAbilityChoices(parser.nextIntValue(4));
						
					}
				}

				token = parser.nextToken(); // get the next json element

			}
			// END WHILE LOOP

		} catch (JsonParseException e) {
			  e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether the loop ended, returned at END_ARRAY or threw, so the stream is closed
			// in each case.
			cleanupParser(is, parser);
		}
		
		return outputList;
	}
	
	/**
	 * Closes parser and then stream in separate try blocks, so a failure closing one still lets
	 * the other close; either may be null. Every public parse method ends here, so callers hand
	 * over ownership of the stream they pass in.
	 */
	private void cleanupParser(InputStream is, JsonParser parser) {
		try {
			if (parser != null) {
				parser.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Clean up streams here for all valid calls
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads abilities grouped under category names. The category field name seen most recently
	 * ("mutationer", "psi-mutationer", "optioner" or "talanger") sets the type given to every
	 * ability closed after it, until the next category name. Example: an ability object inside
	 * "talanger" gets AbilityCode.TALANG.
	 */
	public List<Ability> parseAbilityData(InputStream is) {
		JsonParser parser = null;
		
		List<Ability> list = new ArrayList<Ability>(0); // outputlist

		try {
			parser = factory.createJsonParser(is);

			Ability ability = null;
			AbilityCode type = null;

			// Skipping the root START_OBJECT keeps it from being taken for an ability.
			JsonToken token = parser.nextToken();
			// There's one fieldname at start of document that needs to be
			// skipped
			if (token == JsonToken.START_OBJECT) {
				token = parser.nextToken();
			}

			while (token != null) {
				if (token == JsonToken.START_OBJECT) {
					ability = new Ability();
		
				} else if (token == JsonToken.FIELD_NAME) {
					String name = parser.getCurrentName();
					
					// Is it a real ability?
					if ("namn".equals(name)) {
						ability.setName(parser.nextTextValue());
					} else if ("kostnad".equals(name)) {
						ability.setCost(parser.nextIntValue(-1));
					} else if ("slumpidmin".equals(name)) {
						ability.setMin(parser.nextIntValue(-1));
					} else if ("slumpidmax".equals(name)) {
						ability.setMax(parser.nextIntValue(-1));
	
						// id
					} else if ("id".equals(name)) {
						ability.setId(parser.nextIntValue(-1));
	
						// beroende av
					} else if ("beroende_av".equals(name)) {
						ability.setParentAbility(parser.nextIntValue(-1));
						
						// färdighet
					} else if ("färdighet".equals(name)) {
						// parseSkillForAbility consumes the skill object through its closing
						// brace, so that brace never reaches this loop and the ability is not
						// added early. The skill takes the ability's name, so "namn" must come
						// before "färdighet".
						Skill skill = parseSkillForAbility(parser);
						// Skillnamn behöver sättas här:
						skill.setName(ability.getName());
						ability.setSkill(skill);
	
						// om vi har ett kategorinamn:
					} else if ("mutationer".equals(name)) {
						type = AbilityCode.MUTATION;
					} else if ("psi-mutationer".equals(name)) {
						type = AbilityCode.PSI;
					} else if ("optioner".equals(name)) {
						type = AbilityCode.OPTION;
					} else if ("talanger".equals(name)) {
						type = AbilityCode.TALANG;
					}
				} else if (token == JsonToken.END_OBJECT) {
					// Does it have a real name? (Some elements are only markers)
					if (ability != null) {
						// Only an open ability is closed here; braces that end other objects find
						// ability null and add nothing.
						ability.setType(type);
						list.add(ability);
						ability = null;
					}
				}
	
				token = parser.nextToken(); // get the next json element
	
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			cleanupParser(is, parser);
		}
		
		return list;
	}

	/**
	 * Reads one nested skill object from the current position up to and including its END_OBJECT,
	 * leaving the parser just past it for the caller. Base value starts at 0; "grundegenskap" is
	 * matched by exact name against the model's basic attributes, and an unmatched name leaves the
	 * attribute unset. Errors are printed and the partly filled skill is returned.
	 */
	private Skill parseSkillForAbility(JsonParser parser) {
		Skill skill = new Skill();
		skill.setBaseValue(0);

		try {
			// this list is needed to fetch attrs by name
			List<BasicAttribute> list = modelRef.getBasicAttributes();
			
			// This first token is the skill's START_OBJECT; the loop passes over it since only
			// FIELD_NAME tokens are acted on.
			JsonToken token = parser.nextToken();
			while (token != JsonToken.END_OBJECT) {
				if (token == JsonToken.FIELD_NAME) {
					String name = parser.getCurrentName();
					
					// grundegenskap
					if ("grundegenskap".equals(name)) {
						// get name of attribute and find it in the global list
						String geName = parser.nextTextValue();
						for (BasicAttribute basicAttribute : list) {
							if (basicAttribute.getName()
									.equals(geName)) {
								skill.setAttribute(basicAttribute);
								break;
							}
						}
						
					// naturlig
					} else if ("naturlig".equals(name)) {
						skill.setNatural(parser.nextBooleanValue());
					}
				}
				
				token = parser.nextToken();
			}
			
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return skill;
	}

	/**
	 * Reads an array of skill objects: a new Skill starts at each START_OBJECT, is added at its
	 * END_OBJECT, and the first END_ARRAY ends the parse. Attribute names are resolved against the
	 * model's basic attributes, which must already be loaded.
	 */
	public List<Skill> parseSkillData(InputStream is) {
		JsonParser parser = null;
		
		List<Skill> list = new ArrayList<Skill>(0); // output list

		try {  
			parser = factory.createJsonParser(is);

			Skill skill = null;
			
			List<BasicAttribute> attrList = modelRef.getBasicAttributes();

			JsonToken token = parser.nextToken();
			while (token != null) {

				if (token == JsonToken.FIELD_NAME) {
					String name = parser.getCurrentName();

					// namn:
					if ("namn".equals(name)) {
						skill.setName(parser.nextTextValue());

					// grundegenskap
					} else if ("grundegenskap".equals(name)) {
						// get name of attribute and find it in the global list
						String geName = parser.nextTextValue();
						for (BasicAttribute basicAttribute : attrList) {
							if (basicAttribute.getName().equals(geName)) {
								skill.setAttribute(basicAttribute);
								break;
							}
						}

						// id
					} else if ("id".equals(name)) {
						skill.setId(parser.nextIntValue(-1));
						
					} else if ("naturlig".equals(name)) {
						// Natural skills start at base value 1; others keep what Skill's
						// constructor gives them.
						Boolean isNatural = parser.nextBooleanValue();
						skill.setNatural(isNatural);
						if (isNatural) {
							skill.setBaseValue(1);
						}
					}

				} else if (token  == JsonToken.END_OBJECT) {
					list.add(skill);

				} else if (token  == JsonToken.END_ARRAY) {
					return list;

				} else if (token  == JsonToken.START_OBJECT) {
					skill = new Skill();
				}
				
				token = parser.nextToken(); // get the next json element
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			cleanupParser(is, parser);
		}
		
		return list;
	}
	
	/**
	 * Returns a fixed list of twelve items with ids 0 to 11 built in code; the stream is not read,
	 * only closed, so callers treat it like the other parse methods.
	 */
	public List<Equipment> parseEquipData(InputStream is) {
		List<Equipment> list = new ArrayList<Equipment>(0); // output list
		
		list.add(new Equipment(0, "Bågpilar (10 st)", 1.5f));
		list.add(new Equipment(1, "Armborstlod (10 st)", 1.5f));
		list.add(new Equipment(2, "Bryne", 3));
		list.add(new Equipment(3, "Vapenfett (0,5 liter)", 1));
		list.add(new Equipment(4, "Bältesh\u00F6lster", 5));
		list.add(new Equipment(5, "Axelh\u00F6lster", 6));
		list.add(new Equipment(6, "Sadelh\u00F6lster", 8));
		list.add(new Equipment(7, "Kulor & krut (10 st)", 10));
		list.add(new Equipment(8, "Kruthorn", 3));
		list.add(new Equipment(9, "Skarpr\u00E4ttarpatron (10 st)", 15));
		list.add(new Equipment(10, "Mullerska hagelpatroner (10 st)", 15));
		list.add(new Equipment(11, "Mullerska slugs (10 st)", 12));
		
		cleanupParser(is, null);
		return list;
	}

	/**
	 * Reads defect objects nested inside a root object. The first START_OBJECT is the root and is
	 * skipped; after that a START_OBJECT opens a defect only if none is open and END_OBJECT adds
	 * it, so the root's closing brace adds nothing. Parsing stops at the first END_ARRAY.
	 */
	public List<Defect> parseDefectData(InputStream is) {
		List<Defect> list = new ArrayList<Defect>(0); // output list
		JsonParser parser = null;

		try {
			parser = factory.createJsonParser(is);

			Defect defect = null;

			boolean skippedFirstStartObj = false;

			JsonToken token = parser.nextToken();
			while (token != null) {

				if (token == JsonToken.START_OBJECT) {
					if (!skippedFirstStartObj) {
						skippedFirstStartObj = true;
					} else {
						if (defect == null) {
							// start a new defect
							defect = new Defect();
						}
					}

				} else if (token  == JsonToken.END_OBJECT) {
					if (defect != null) {
						// end of defect
						list.add(defect);
						defect = null;
					}

				} else if (token  == JsonToken.END_ARRAY) {
					return list;

				} else if (token == JsonToken.FIELD_NAME) {
					String name = parser.getCurrentName();
					
					// namn:
					if ("namn".equals(name)) {
						defect.setName(parser.nextTextValue());
						
					// id
					} else if ("id".equals(name)) {
						// A missing id gives -1 and a missing cost gives 0.
						defect.setId(parser.nextIntValue(-1));
						
					// kostnad
					} else if ("kostnad".equals(name)) {
						defect.setCost(parser.nextIntValue(0));
					}
				}

				token = parser.nextToken(); // get the next json element

			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			cleanupParser(is, parser);
		}
		
		return list;
	}

	/**
	 * Reads an array of job objects. A job is added when its "beskrivning" field is read, not at
	 * its closing brace, so "beskrivning" must be the last field and a job without it is never
	 * listed. Skill ids under "färdigheter" are looked up in the model.
	 */
	public List<Job> parseJobData(InputStream is) {
		List<Job> list = new ArrayList<Job>(0); // output list
		JsonParser parser = null;

		try {  
			parser = factory.createJsonParser(is);

			Job job = null;

			JsonToken token = parser.nextToken();
			while (token != null) {
				if (token == JsonToken.FIELD_NAME) {
					String name = parser.getCurrentName();
					if ("id".equals(name)) {
						job.setId(parser.nextIntValue(-1));
					} else if ("namn".equals(name)) {
						job.setName(parser.nextTextValue());
					} else if ("startkapital".equals(name)) {
						// Consumes the "startkapital" opening brace and two fields but not its
						// closing brace; this loop then ignores that END_OBJECT.
						parseStartingCapital(parser, job);
					} else if ("färdigheter".equals(name)) {
						job.setSkills(parseSkillIdArray(parser));
					} else if ("beskrivning".equals(name)) {
						// the last field is description, therefore this function
						// will add the job to the list as well.
						job.setDescr(parser.nextTextValue());
						list.add(job);
					}

				} else if (token == JsonToken.START_OBJECT) {
					job = new Job();

				} else if (token == JsonToken.END_ARRAY) {
					return list;
				}
				
				token = parser.nextToken(); // get the next json element
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanupParser(is, parser);
		}
		
		return list;
	}

	/**
	 * Expects {"fast": int, "slump": dice text} in that order, reading fields by position rather
	 * than searching. If the value is not an object, nothing is read. The dice text goes through
	 * Dice.decodeDice, and its count, type and bonus are copied into the job's three VarStartCap
	 * fields.
	 */
	private void parseStartingCapital(JsonParser parser, Job job)
			throws JsonParseException, IOException {
		JsonToken token = parser.nextToken(); // get next token

		// read fast
		if (token == JsonToken.START_OBJECT) {
			token = parser.nextToken();
			String name = parser.getCurrentName();
			if ("fast".equals(name)) {
				int fixedStartCap = parser.nextIntValue(0);
				job.setFixedStartCap(fixedStartCap);
			}

			// read slump
			token = parser.nextToken();
			name = parser.getCurrentName();
			if ("slump".equals(name)) {
				String randStartCap = parser.nextTextValue();
				Dice dice = Dice.decodeDice(randStartCap);
				job.setVarStartCapDiceCount(dice.getDiceCount());
				job.setVarStartCapDiceType(dice.getDiceType());
				job.setVarStartCapDiceBonus(dice.getDiceBonus());
			}
		}
	}

	/**
	 * Reads an array of integer skill ids and returns the model's own Skill objects for them, so
	 * jobs share the instances in the main skill list. Unknown ids are reported on stderr and
	 * skipped; if the value is not an array an error is printed and an empty list returned.
	 */
	private List<Skill> parseSkillIdArray(JsonParser parser)
			throws JsonParseException, IOException {
		List<Skill> list = new ArrayList<Skill>();

		JsonToken token = parser.nextToken(); // get next token to see if it's
												// an array

		// add values to an array until the array ends
		if (token == JsonToken.START_ARRAY) {

			// now we need to stop reading (the skill is only identified as an
			// id),
			// and instead add the actual object to the job through the model.
			// Otherwise we get conflicts with skills existing in Job AND as
			// main list.
			// Those skills wouldn't be equal!
			token = parser.nextToken();
			while (token != JsonToken.END_ARRAY) {
				int skillId = parser.getIntValue();

				// find the skill and add it!
				Skill skill = modelRef.getSkillById(skillId);
				if (skill != null) {
					list.add(skill);
				} else {
					System.err.println("Skill with id " + skillId + " not found!");
				}
				
				token = parser.nextToken();
			}

		} else {
			System.err.println("ERROR: tag \"färdigheter\" not followed by array!");
		}

		return list;
	}

	/**
	 * Fills the model's three name lists from arrays keyed "förnamn, män", "förnamn, kvinnor" and
	 * "efternamn". Each key starts a fresh list and sets the state, strings are appended, and the
	 * array's END_ARRAY hands the list to the setter chosen by state. Nothing is returned.
	 */
	public void parseNameData(InputStream is) {

		JsonParser parser = null;

		try {
			parser = factory.createJsonParser(is);

			// Fields to enter data of
			ArrayList<String> list = null;
			// App states
			int MALE_GIVEN_NAMES 	= 0;
			int FEMALE_GIVEN_NAMES 	= 1;
			int FAMILY_NAMES 		= 2;

			// Current app state
			int currentState = -1;

			JsonToken token = parser.nextToken();
			while (token != null) {

				if (token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					
					if ("förnamn, män".equals(fieldName)) {
						// New field to fill with data
						list = new ArrayList<String>();
						currentState = MALE_GIVEN_NAMES;
						
					} else if ("förnamn, kvinnor".equals(fieldName)) {
						// New field to fill with data
						list = new ArrayList<String>();
						currentState = FEMALE_GIVEN_NAMES;
						
					} else if ("efternamn".equals(fieldName)) {
						// New field to fill with data
						list = new ArrayList<String>();
						currentState = FAMILY_NAMES;
					}
					
				} else if (token == JsonToken.VALUE_STRING) {
					// We have a string to add to the current ArrayList
					list.add(parser.getText());
				
				} else if (token == JsonToken.END_ARRAY) {
					// Example: after "efternamn" the state is FAMILY_NAMES, so its END_ARRAY
					// passes the list to setFamilyNames and drops the reference before the next
					// key.
					if (currentState == MALE_GIVEN_NAMES) {
						modelRef.setMaleGivenNames(list);
						list = null;
							
					} else if (currentState == FEMALE_GIVEN_NAMES) {
						modelRef.setFemaleGivenNames(list);
						list = null;
							
					} else if (currentState == FAMILY_NAMES) {
						modelRef.setFamilyNames(list);
						list = null;
					}		
				}

				token = parser.nextToken(); // get the next json element
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanupParser(is, parser);
		}
	}

	public static void main(String[] args) {
		FileInputStream is = null;
	}
}
