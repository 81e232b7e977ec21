/*
 * Static query and delete helpers over the app's local DBFlow tables, so callers never build
 * Select or Delete statements themselves. Read helpers either return every row of a model or
 * filter on one column, such as a settlement type or an id. Deletes remove a single model
 * instance, a filtered set of settlement rows, or whole tables. Every method that deletes more
 * than one model instance is synchronized on the class, so these bulk deletes run one at a time.
 */
package com.ixvatro.database;

import com.ixvatro.model.Country;
import com.ixvatro.model.Districts;
import com.ixvatro.model.Settlements;
import com.ixvatro.model.Settlements_Table;
import com.ixvatro.model.State;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class MDVDatabaseUtil {

    public static List<OuterSettlement> getOuterSettlementListData() {

        // No where clause is used, so every OuterSettlement row is returned; an empty table gives
        // an empty list.
        List<OuterSettlement> outerList = new Select()
                .from(OuterSettlement.class)
                .queryList();
        return outerList;
    }

    public static List<Settlements> getAssignedListData(int settlement_type) {

        // Only Settlements rows whose settlementType column equals the given value are returned,
        // so one type's rows can be read without loading the others.
        List<Settlements> assignedList = new Select()
                .from(Settlements.class)
                .where(Condition.column(Settlements_Table.settlementType.getNameAlias()).eq(settlement_type))
                .queryList();
        return assignedList;
    }

    public static List<AddVaccinationTable> getLocalVaccinationDataList(){
        List<AddVaccinationTable> vaccinationList = new Select()
                .from(AddVaccinationTable.class)
                .queryList();
        return vaccinationList;
    }

    public static List<AddOuterSettlementTable> getLocalOuterSettlementDataList(){
        List<AddOuterSettlementTable> outerSettlementList = new Select()
                .from(AddOuterSettlementTable.class)
                .queryList();
        return outerSettlementList;
    }

    public static AddVaccinationTable getLocalVaccinationData(int id){
        // querySingle yields one matching row, or null when no row has this id, so callers must
        // check for null.
        AddVaccinationTable vaccination = new Select()
                .from(AddVaccinationTable.class)
                .where(Condition.column(Settlements_Table.id.getNameAlias()).eq(id))
                .querySingle();
        return vaccination;
    }

    public static Settlements getLocalSettlementData(int id){
        Settlements settlements = new Select()
                .from(Settlements.class)
                .where(Condition.column(Settlements_Table.id.getNameAlias()).eq(id))
                .querySingle();
        return settlements;
    }

    public static AddOuterSettlementTable getLocalOuterSettlementData(int id){
        // The filter uses AddOuterSettlementTable's own id column and returns null when no row
        // matches.
        AddOuterSettlementTable outerSettlement = new Select()
                .from(AddOuterSettlementTable.class)
                .where(Condition.column(AddOuterSettlementTable_Table.id.getNameAlias()).eq(id))
                .querySingle();
        return outerSettlement;
    }



    public static List<AddSurveyTable> getLocalSurveyDataList(){
        List<AddSurveyTable> surveyList = new Select()
                .from(AddSurveyTable.class)
                .queryList();
        return surveyList;
    }

    public static AddSurveyTable getLocalSurveyData(int id){
        AddSurveyTable survey = new Select()
                .from(AddSurveyTable.class)
                .where(Condition.column(Settlements_Table.id.getNameAlias()).eq(id))
                .querySingle();
        return survey;
    }

    public static List<Districts> getDistrictData(){
        List<Districts> districtsList = new Select()
                .from(Districts.class)
                .queryList();
        return districtsList;
    }

    public static void deleteAddedVaccination(AddVaccinationTable table){
        // Removes just this model's row, found through its primary key.
        table.delete();

    }

    public static void deleteAddedSurvey(AddSurveyTable table){
        table.delete();
    }

    /**
     * Clears every row of whatever model class is passed, and holds the class lock so it cannot
     * overlap the other synchronized deletes here.
     */
    public static synchronized void deleteLocalTableData(Class cls){
        Delete.table(cls);
    }

    public static synchronized void deleteLocalSettlementTableData(int settlement_type){
        // Clears only the rows of one settlement type and leaves other types in place, which suits
        // a refresh of a single type.
        SQLite.delete()
                .from(Settlements.class)
                .where(Condition.column(Settlements_Table.settlementType.getNameAlias()).eq(settlement_type))
                .query();

    }

    public static synchronized void deleteLocalOuterSettlementTableData(){
        SQLite.delete()
                .from(OuterSettlement.class)
                .query();

    }

    /**
     * Empties six tables in sequence: Districts, State, Country, Settlements, AddSurveyTable and
     * AddVaccinationTable. OuterSettlement and AddOuterSettlementTable are not in this list, so
     * their rows are kept.
     */
    public static synchronized void deleteAllTableData(){
        Delete.table(Districts.class);
        Delete.table(State.class);
        Delete.table(Country.class);
        Delete.table(Settlements.class);
        Delete.table(AddSurveyTable.class);
        Delete.table(AddVaccinationTable.class);


    }
}
