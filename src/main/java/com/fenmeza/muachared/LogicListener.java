/*
 * Declares every operation the character-creation screens need from the game logic, grouped by
 * step: race, gender, age, attributes and GE points, abilities and defects, origin, job, skills
 * and SP, starting capital, equipment, name and finally export. MainApplication builds a Logic,
 * loads its external data and hands it to MainWindow as this type. MainWindow passes that same
 * instance to each view, so every step reads and changes one shared character. Several steps pair
 * their choose or spend methods with a reset method for that step.
 */
package com.fenmeza.muachared;

import com.fenmeza.muachared.data.Ability;
import com.fenmeza.muachared.data.AbilityDefect;
import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.data.Defect;
import com.fenmeza.muachared.data.Dice;
import com.fenmeza.muachared.data.Equipment;
import com.fenmeza.muachared.data.Job;
import com.fenmeza.muachared.data.Race;
import com.fenmeza.muachared.data.Skill;
import com.fenmeza.muachared.exceptions.MaxSkillLevelException;
import com.fenmeza.muachared.exceptions.NotEnoughMoneyException;
import com.fenmeza.muachared.exceptions.NotEnoughSPException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface LogicListener {
    /**
     * Declared with a plain Exception, so every caller must catch or rethrow it.
     */
    public void chooseRace(String name) throws Exception;
    public void chooseGender(String gender);
    public void chooseAge(int age);
    public void chooseOrigin(String origin);
    public List<Job> getListOfJobs();
    public List<Race> getRaces();
    public void resetPlayerCharacter();
    public boolean validateGender();
    
    public List<BasicAttribute> getBasicAttributes();
    public Race getPCRace();
    public int getRacialGEBonus();
    public String getAgeModifierString(int value);
    public Job getJobByName(String name);
    public Skill getSkillById(int id);

    public List<AbilityDefect> getListOfAbilities();
    public String getRaceDescr(String raceName);
    public String[] getListOfRaceNames();
    public String getAbilityDescr(String name);
    public List<AbilityDefect> getListOfDefects();
    public List<AbilityDefect> getListOfChosenAbilities();
    public int getCurrentSpPoints();
    public String getOriginDescription(String originName);
    public String[] getListOfOrigins();
    public int getAbilityChoicesLeft();
    public void resetAbilityChoices();
    public List<Skill> getNaturalSkills();
    public List<Skill> getTrainedSkills();
    /**
     * Takes a list of ability names; MainWindow's debug path passes an empty list here.
     */
    public void setupNaturalSkills(ArrayList<String> abilityNames);
    public void setupTrainedSkills();
    public Ability getAbilityByName(String name);
    public void chooseJob(Job chosenJob);
    public void resetGePoints();
    public int getCurrentGePoints();
    /**
     * Spends one GE point; false, and nothing spent, when none is left.
     */
    public boolean spendGePoint();
    /**
     * Counterpart of spendGePoint, handing one point back.
     */
    public void giveBackGePoint();
    public void resetBasicAttributes();
    public BasicAttribute getGEByName(String name);
    public void recalculateDerivedAttributes();
    public HashMap<String, String> getDerivedAttributes();
    public Ability chooseAbility(String abilityName);
    public Defect chooseDefect(String defectName);
    public void removeChosenAbility(String name);
    public void resetSkillsAndSp();
    /**
     * Both checked exceptions are declared, so each caller must handle the out-of-SP case and the
     * level-cap case.
     */
    public void raiseSkillValue(String skillName) throws NotEnoughSPException, MaxSkillLevelException;
    public void lowerSkillValue(String skillName);
    public void chooseStartingCapital(int value);
    public int getFixedStartingCapital();
    public int getRandomStartingCapital();
    public Dice getRandomStartingCapitalDice();
    public int getChosenStartingCapital();
    public List<Equipment> getShopEquipment();
    public List<Equipment> getChosenEquipment();
    public void resetChosenEquipment();
    /**
     * Buying by equipment id can fail with the checked NotEnoughMoneyException, while
     * sellEquipment declares no exception.
     */
    public void buyEquipment(int id) throws NotEnoughMoneyException;
    public void sellEquipment(int id);
    /**
     * Current capital is a float, while the starting-capital getters return int.
     */
    public float getCurrentCapital();
    public void chooseName(String name);
    public void setMaleGivenNames(ArrayList<String> names);
    public void setFemaleGivenNames(ArrayList<String> names);
    public void setFamilyNames(ArrayList<String> familyNames);
    public String getRandomName();
    /**
     * Both export methods return a String and declare a plain Exception.
     */
    public String printToTextFile() throws Exception;
    public String printToPdf() throws Exception;
}
