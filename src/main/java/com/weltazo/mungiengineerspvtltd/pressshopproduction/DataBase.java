/*
 * Keeps press-shop production records in a local SQLite database named by DATABASE_NAME, through
 * an SQLiteOpenHelper subclass. onCreate builds four tables: BATCHSTART, BATCHHOUR, BATCHEND and
 * SHIFTCOMMUNICATION. Each has an integer id primary key and text columns. onUpgrade drops every
 * table name it lists and then calls onCreate again. The four insert methods each get the writable
 * database, copy their String arguments into ContentValues keyed by column name, and add one row;
 * getData reads a BATCHSTART row back by id. The first getWritableDatabase or getReadableDatabase
 * call creates the file and runs onCreate, so callers need no setup step before inserting.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DataBase extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "MENJC1415.db";

//      Table BATCHPREPARTION Name
    public static final String BATCHPREPARTION_TABLE_NAME = "BATCHPREPARTION";
    public static final String BATCHPREPARTION_COLUMN_BatchID = "BatchId";
    public static final String BATCHPREPARTION_COLUMN_ToolStartTime = "ToolStartTime";
    public static final String BATCHPREPARTION_COLUMN_ToolEndTime = "ToolEndTime";
    public static final String BATCHPREPARTION_COLUMN_ToolCondition = "ToolCondition";
    public static final String BATCHPREPARTION_COLUMN_BalnkReceived = "BalnkReceived";
    public static final String BATCHPREPARTION_COLUMN_MachineCondition = "MachineCondition";
    public static final String BATCHPREPARTION_COLUMN_NoOfTrailBlank = "NoOfTrailBlank";
    public static final String BATCHPREPARTION_COLUMN_DieSetterName = "DieSetterName";
    public static final String BATCHPREPARTION_COLUMN_CreatedOn = "CreatedOn";
    public static final String BATCHPREPARTION_COLUMN_EmpCode = "EmpCode";
    public static final String BATCHPREPARTION_COLUMN_IMEI = "IMEI";


//     Table BATCHSTART Name
    public static final String BATCHSTART_TABLE_NAME = "BATCHSTART";
    public static final String BATCHSTART_COLUMN_BatchID = "BatchId";
    public static final String BATCHSTART_COLUMN_MSEBReading = "MSEBReading";
    public static final String BATCHSTART_COLUMN_CreatedOn = "CreatedOn";
    public static final String BATCHSTART_COLUMN_EmpCode = "EmpCode";
    public static final String BATCHSTART_COLUMN_IMEI = "IMEI";

    //     Table BatchHour Name
    public static final String BATCHHOUR_TABLE_NAME = "BATCHHOUR";
    public static final String BATCHHOUR_COLUMN_BatchID = "BatchId";
    public static final String BATCHHOUR_COLUMN_PlannedQuantity = "PlannedQuantity ";
    public static final String BATCHHOUR_COLUMN_AchievedQuantity = "AchievedQuantity";
    public static final String BATCHHOUR_COLUMN_RejectedQuantity = "RejectedQuantity";
    public static final String BATCHHOUR_COLUMN_AdditionalBlanks = "AdditionalBlanks";
    public static final String BATCHHOUR_COLUMN_CreatedOn = "CreatedOn";
    public static final String BATCHHOUR_COLUMN_EmpCode = "EmpCode";
    public static final String BATCHHOUR_COLUMN_IMEI = "IMEI";


//  BATCHREPORT TABLE

    public static final String BATCHREPORT_TABLE_NAME = "BATCHREPORT";
    public static final String BATCHREPORT_COLUMN_PlannedQuantity = "PlannedQuantity ";
    public static final String BATCHREPORT_COLUMN_NoOfGoodPartProduced = "NoOfGoodPartProduced";
    public static final String BATCHREPORT_COLUMN_RejectionLosses = "RejectionLosses";
    public static final String BATCHREPORT_COLUMN_CreatedOn = "CreatedOn";
    public static final String BATCHREPORT_COLUMN_EmpCode = "EmpCode";
    public static final String BATCHREPORT_COLUMN_IMEI = "IMEI";

    //  BATCHEND TABLE

    public static final String BATCHEND_TABLE_NAME = "BATCHEND";
    public static final String BATCHEND_COLUMN_BatchID = "BatchId";
    public static final String BATCHEND_COLUMN_BatchEnd_COLUMN_BatchID = "BatchId";
    public static final String BATCHEND_COLUMN_BatchEnd = "BatchEnd ";
    public static final String BATCHEND_COLUMN_ToolStartTime = "ToolStartTime";
    public static final String BATCHEND_COLUMN_ToolEndTime = "ToolEndTime";
    public static final String BATCHEND_COLUMN_MSEBReadingEnd = "MSEBReadingEnd";
	
	
	public static final String BATCHEND_COLUMN_BatchEndReasons = "BatchEndReasons";
    public static final String BATCHEND_COLUMN_Remarks = "Remark";
   
	public static final String BATCHEND_COLUMN_CreatedOn = "CreatedOn";
    public static final String BATCHEND_COLUMN_EmpCode = "EmpCode";
    public static final String BATCHEND_COLUMN_IMEI = "IMEI";


    //  SHIFTCOMMUNICATION TABLE
    public static final String SHIFTCOMMUNICATION_TABLE_NAME = "SHIFTCOMMUNICATION";
    /**
     * Apart from the ShiftCommunicaton entry, these constants spell the same column names that
     * onCreate gives SHIFTCOMMUNICATION, and insertSHIFTCOMMUNICATION keys its values by them.
     */
    public static final String SHIFTCOMMUNICATION_COLUMN_TrailsConducted = "TrailsConducted";
    public static final String SHIFTCOMMUNICATION_COLUMN_SafteyIssue = "SafteyIssue";

    public static final String SHIFTCOMMUNICATION_COLUMN_TransportIssue = "TransportIssue";
    public static final String SHIFTCOMMUNICATION_COLUMN_PowerFailure = "PowerFailure";
    public static final String SHIFTCOMMUNICATION_COLUMN_NaturalCalamities = "NaturalCalamities";
    public static final String SHIFTCOMMUNICATION_COLUMN_HouseKeepingActivities = "HouseKeepingActivities";

    public static final String SHIFTCOMMUNICATION_COLUMN_PreventiveMaintCarriedOut = "PreventiveMaintCarriedOut";
    public static final String SHIFTCOMMUNICATION_COLUMN_ImprovementDone = "ImprovementDone";
    public static final String SHIFTCOMMUNICATION_COLUMN_KaizanImplement = "KaizanImplement";
	public static final String SHIFTCOMMUNICATION_COLUMN_TrainingConducted = "TrainingConducted";

    public static final String SHIFTCOMMUNICATION_COLUMN_ShiftCommunicaton = "ShiftCommunicaton";
    public static final String SHIFTCOMMUNICATION_COLUMN_CreatedOn = "CreatedOn";
    public static final String SHIFTCOMMUNICATION_COLUMN_EmpCode = "EmpCode";
    public static final String SHIFTCOMMUNICATION_COLUMN_IMEI = "IMEI";



    /**
     * A null CursorFactory means the default cursors are used; nothing is opened until a database
     * is first requested.
     */
    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first opened and has no schema yet. Every table gets
     * "id integer primary key", which SQLite fills with the rowid when an insert leaves it out.
     * Every other field, including times, quantities and meter readings, is stored as text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // BATCHSTART rows hold the batch number, its start time and meter reading, plus the
        // EmpCode and IMEI strings supplied by the caller.
        db.execSQL(
        "create table BATCHSTART " +
                "(id integer primary key,BatchNo text,BatchTimeStart text,MSEBReading text," +
                "CreatedOn text,EmpCode text,IMEI text)");

        db.execSQL(
                "create table BATCHHOUR " +
                        "(id integer primary key,BatchNo text,PlannedQuantity text," +
                        "AchievedQuantity text,RejectedQuantity text, " +
                        "AdditionalBlanks text,CreatedOn text,EmpCode text,IMEI text)");

       // Batch End
				   db.execSQL(
                "create table BATCHEND " +
                        "(id integer primary key,BatchNo text,BatchEndTime text," +
                        "ToolUnloadTimeStart text,ToolUnloadTimeEnd text, " +
                        "MSEBEndReading text,BatchEndResons text,Remark text," +
                                "CreatedOn text,EmpCode text,IMEI text)");

        // SHIFTCOMMUNICATION

        db.execSQL(
                "create table SHIFTCOMMUNICATION " +
                        "(id integer primary key,TrailsConducted text, SafteyIssue text,TransportIssue text," +
                        "PowerFailure text,NaturalCalamities text,HouseKeepingActivities text,PreventiveMaintCarriedOut text," +
                        "ImprovementDone text,KaizanImplement text,TrainingConducted text,ShiftCommunication text,CreatedOn text," +
                        "EmpCode text,IMEI text)");

    }

    /**
     * SQLiteOpenHelper calls this when DATABASE_VERSION is higher than the version stored in the
     * file. Every row is lost, because each table is dropped before onCreate rebuilds the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS stops a drop from throwing when the file lacks that table, so this list can
        // name tables that onCreate does not make.
        db.execSQL("DROP TABLE IF EXISTS BATCHPREPARTION");
        db.execSQL("DROP TABLE IF EXISTS BATCHSTART");
        db.execSQL("DROP TABLE IF EXISTS BATCHHOUR");
        db.execSQL("DROP TABLE IF EXISTS BATCHREPORT");
        db.execSQL("DROP TABLE IF EXISTS BATCHEND");
        db.execSQL("DROP TABLE IF EXISTS SHIFTCOMMUNICATION");

        // Create tables again
        onCreate(db);
    }
    private HashMap hp;

    /**
     * Adds one batch-start row. All arguments are positional Strings, so a caller that swaps two
     * of them stores values under the wrong columns with no error; the batch number is the last
     * argument.
     */
    public boolean insertBATCHSTART  (String txt_BatchTimeStart, String txt_MSEBReading, String txt_CreatedOn,
                                       String txt_EmpCode ,String txt_IMEI,String txt_BatchNo)
    {
        // getWritableDatabase returns the helper's open database, creating the file and tables on
        // first use. It is not closed here, so later calls get the same handle back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Keys are literal column names from onCreate. A key that matches no column makes insert
        // fail for the whole row.
        contentValues.put("BatchTimeStart", txt_BatchTimeStart);
        contentValues.put("MSEBReading", txt_MSEBReading);
        contentValues.put("CreatedOn", txt_CreatedOn);
        contentValues.put("EmpCode", txt_EmpCode);
        contentValues.put("IMEI", txt_IMEI);
        contentValues.put("BatchNo", txt_BatchNo);

        // insert returns the new row id, or -1 on failure. That value is dropped, so the true
        // returned below only means the call was made.
        db.insert("BATCHSTART", null, contentValues);
        return true;

    }
    /**
     * Adds one hourly production row. The quantities are stored exactly as the text given; no
     * arithmetic or range check is done on them here.
     */
    public boolean insertBATCHHOUR  (String edt_PlanQty,String edt_AchievedQty,String edt_RejectedQty, String edt_AdditionalBlanks,String edt_BatchHourCreatedOn,
                                     String txt_EmpCode ,String txt_IMEI,String txt_BatchNo)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("PlannedQuantity", edt_PlanQty);
        contentValues.put("AchievedQuantity", edt_AchievedQty);
        contentValues.put("RejectedQuantity", edt_RejectedQty);
        contentValues.put("AdditionalBlanks", edt_AdditionalBlanks);

        // The creation time for the hour row comes from the caller, not from the database clock.
        contentValues.put("CreatedOn", edt_BatchHourCreatedOn);
        contentValues.put("EmpCode", txt_EmpCode);
        contentValues.put("IMEI", txt_IMEI);
        contentValues.put("BatchNo", txt_BatchNo);

        db.insert("BATCHHOUR", null, contentValues);
        return true;

    }



	
	// Batch End
    public boolean insertBATCHEND  (String txt_BatchEndTime, String txt_ToolUnloadTimeStart, String txt_ToolUnloadTimeEnd, String edt_MSEBEndReading,
							String edt_BatchEndResons,String edt_Remark,String txt_BatchEndCreatedOn,String txt_EmpCode,String txt_IMEI,String txt_BatchId)
    {
        // The txt_BatchId argument is stored in the BatchNo column. The reasons column is spelled
        // BatchEndResons, matching the name onCreate gave it, so the key here must keep that
        // spelling.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("BatchEndTime", txt_BatchEndTime);
        contentValues.put("ToolUnloadTimeStart", txt_ToolUnloadTimeStart);
        contentValues.put("ToolUnloadTimeEnd", txt_ToolUnloadTimeEnd);
        contentValues.put("MSEBEndReading", edt_MSEBEndReading);
        contentValues.put("BatchEndResons", edt_BatchEndResons);
        contentValues.put("Remark", edt_Remark);
        contentValues.put("CreatedOn", txt_BatchEndCreatedOn);
        contentValues.put("EmpCode", txt_EmpCode);
        contentValues.put("IMEI", txt_IMEI);
		contentValues.put("BatchNo", txt_BatchId);

        db.insert("BATCHEND", null, contentValues);
        return true;
    }

	
	// Shift Communication
    public boolean insertSHIFTCOMMUNICATION (String edt_TrialsConducted, String edt_SafteyIssue, String edt_TransportIssue,
                                     String edt_PowerFailure,String edt_NaturalCalamities,String edt_HouseKeepingActivities, String edt_PreventiveMaintCarriedOut,
                                     String edt_ImprovementDone,String edt_KaizanImplement,String edt_TrainingConducted,String edt_ShiftCommunicaton,
                                     String txt_ShiftCommunicationCreatedOn,String txt_EmpCode ,String txt_IMEI)
    {
        // Most keys come from the SHIFTCOMMUNICATION_COLUMN constants, so renaming one of those
        // constants without changing onCreate would make this insert fail.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_TrailsConducted, edt_TrialsConducted);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_SafteyIssue, edt_SafteyIssue);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_TransportIssue, edt_TransportIssue);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_PowerFailure, edt_PowerFailure);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_NaturalCalamities, edt_NaturalCalamities);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_HouseKeepingActivities, edt_HouseKeepingActivities);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_PreventiveMaintCarriedOut, edt_PreventiveMaintCarriedOut);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_ImprovementDone, edt_ImprovementDone);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_KaizanImplement, edt_KaizanImplement);
		 contentValues.put(SHIFTCOMMUNICATION_COLUMN_TrainingConducted, edt_TrainingConducted);
        // A literal is used here because the table column is ShiftCommunication, while
        // SHIFTCOMMUNICATION_COLUMN_ShiftCommunicaton holds a different spelling.
        contentValues.put("ShiftCommunication", edt_ShiftCommunicaton);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_CreatedOn, txt_ShiftCommunicationCreatedOn);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_EmpCode, txt_EmpCode);
        contentValues.put(SHIFTCOMMUNICATION_COLUMN_IMEI, txt_IMEI);

        // A null argument is stored as SQL NULL for that column; the row is still added, because
        // the other keys are present.
        db.insert(SHIFTCOMMUNICATION_TABLE_NAME, null, contentValues);
        return true;
    }

    /**
     * Returns a cursor over the BATCHSTART row whose id equals the argument, or an empty cursor if
     * no row matches. The caller must move it to the first row before reading and must close it
     * when done.
     */
    public Cursor getData(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // Because id is an int, only digits and a minus sign can enter the SQL text. For example,
        // id 7 gives "select * from BATCHSTART where id=7".
        Cursor res =  db.rawQuery( "select * from BATCHSTART where id="+id+"", null );
        return res;
    }









}
