/*
 * Local SQLite store built on SQLiteOpenHelper, with four cache tables (Category, Dishes,
 * Ingredients, Steps) and three saved copies with matching columns (Saved_d, Saved_i, Saved_s).
 * Every insert, query and delete takes the SQLiteDatabase as an argument. Callers therefore get it
 * from getWritableDatabase or getReadableDatabase first, and close cursors themselves. Rows are
 * linked by id values only: dish_category_id refers to category_id, and the ingredient and step
 * rows carry a dish id. No table has a key or unique constraint, so inserting the same record
 * twice stores two rows.
 */
package com.calnevia.dental;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class userdbhelper extends SQLiteOpenHelper
{
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which does nothing here, so
     * existing tables keep their current columns.
     */
    private static final int DataBaseVersion=1;
    private static final String DataBaseName="Food_Junction_2.DB";

    /**
     * Column types are SQLite affinities: a numeric string put into an INTEGER column is stored as
     * an integer, so "12" becomes 12, while non-numeric text stays text.
     */
    private static final String Create1_Query=" CREATE TABLE Category(category_id INTEGER,category_name TEXT,category_image TEXT);";
    private static final String Create2_Query=" CREATE TABLE Dishes(dish_id INTEGER,dish_category_id INTEGER,dish_name TEXT,dish_description TEXT,dish_image TEXT,dish_thumbnail TEXT,dish_owner TEXT);";
    private static final String Create3_Query=" CREATE TABLE Ingredients(i_id INTEGER,i_dish_id INTEGER,name TEXT,qty TEXT);";
    private static final String Create4_Query=" CREATE TABLE Steps(s_id INTEGER,s_dish_id INTEGER,step TEXT,s_description TEXT);";
    private static final String Create5_Query=" CREATE TABLE Saved_d(dish_id INTEGER,dish_category_id INTEGER,dish_name TEXT,dish_description TEXT,dish_image TEXT,dish_thumbnail TEXT,dish_owner TEXT);";
    private static final String Create6_Query=" CREATE TABLE Saved_i(i_id INTEGER,i_dish_id INTEGER,name TEXT,qty TEXT);";
    private static final String Create7_Query=" CREATE TABLE Saved_s(s_id INTEGER,s_dish_id INTEGER,step TEXT,s_description TEXT);";
    public userdbhelper (Context context)
    {
        // The constructor does not open the file. SQLiteOpenHelper opens or creates it, running
        // onCreate once, on the first getReadableDatabase or getWritableDatabase call.
        super(context,DataBaseName,null,DataBaseVersion);
        Log.e("DataBase Operation","DataBase Created/Opened...");
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any of these seven statements
        // fails, none of the tables are kept.
        sqLiteDatabase.execSQL(Create1_Query);
        sqLiteDatabase.execSQL(Create2_Query);
        sqLiteDatabase.execSQL(Create3_Query);
        sqLiteDatabase.execSQL(Create4_Query);
        sqLiteDatabase.execSQL(Create5_Query);
        sqLiteDatabase.execSQL(Create6_Query);
        sqLiteDatabase.execSQL(Create7_Query);
        Log.e("Database oerations","Tables Created...");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
    {

    }
    /**
     * Adds one Category row; insert returns the new row id or -1 on failure, and that value is
     * dropped here.
     */
    public void addcategory(String category_id, String category_name, String category_image, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("category_id",category_id);
        contentValues.put("category_name", category_name);
        contentValues.put("category_image", category_image);
        sqLiteDatabase.insert("Category", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    public void adddishes(String dish_id, String dish_category_id, String dish_name, String dish_description, String dish_image, String dish_thumbnail, String dish_owner, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("dish_id",dish_id);
        contentValues.put("dish_category_id", dish_category_id);
        contentValues.put("dish_name", dish_name);
        contentValues.put("dish_description", dish_description);
        contentValues.put("dish_image", dish_image);
        contentValues.put("dish_thumbnail", dish_thumbnail);
        contentValues.put("dish_owner", dish_owner);
        sqLiteDatabase.insert("Dishes", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    public void addingredieants(String i_id, String i_dish_id, String name, String qty, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("i_id",i_id);
        contentValues.put("i_dish_id", i_dish_id);
        contentValues.put("name", name);
        contentValues.put("qty", qty);
        sqLiteDatabase.insert("Ingredients", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    /**
     * Same columns as addingredieants but writes to Saved_i, a table that delete_all leaves
     * untouched.
     */
    public void addingredieants_fav(String i_id, String i_dish_id, String name, String qty, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("i_id",i_id);
        contentValues.put("i_dish_id", i_dish_id);
        contentValues.put("name", name);
        contentValues.put("qty", qty);
        sqLiteDatabase.insert("Saved_i", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    public void addsteps(String s_id, String s_dish_id, String step, String s_description, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("s_id",s_id);
        contentValues.put("s_dish_id", s_dish_id);
        contentValues.put("step", step);
        contentValues.put("s_description", s_description);
        sqLiteDatabase.insert("Steps", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    public void adddishes_fav(String dish_id, String dish_category_id, String dish_name, String dish_description, String dish_image, String dish_thumbnail, String dish_owner, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("dish_id", dish_id);
        contentValues.put("dish_category_id", dish_category_id);
        contentValues.put("dish_name", dish_name);
        contentValues.put("dish_description", dish_description);
        contentValues.put("dish_image", dish_image);
        contentValues.put("dish_thumbnail", dish_thumbnail);
        contentValues.put("dish_owner", dish_owner);
        sqLiteDatabase.insert("Saved_d", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    public void addsteps_fav(String s_id, String s_dish_id, String step, String s_description, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues=new ContentValues();
        contentValues.put("s_id",s_id);
        contentValues.put("s_dish_id", s_dish_id);
        contentValues.put("step", step);
        contentValues.put("s_description", s_description);
        sqLiteDatabase.insert("Saved_s", null, contentValues);
        Log.e("DataBase Operation", "One Row Inserted...");
    }
    public Cursor showdishes_fav (SQLiteDatabase sqLiteDatabase){

        // The cursor columns come in the listed order, so index 0 is dish_id and index 6 is
        // dish_owner.
        return sqLiteDatabase.query("Saved_d",new String[]{"dish_id","dish_category_id","dish_name","dish_description","dish_image","dish_thumbnail","dish_owner"},null,null,null,null,null);
    }
    public Cursor showingredients_fav (String dish_id,SQLiteDatabase sqLiteDatabase) {

        // LIKE without a wildcard acts as a text comparison that ignores ASCII case. A dish_id of
        // "4" matches rows whose i_dish_id is 4 but not 14, while a % or _ in the argument would
        // widen the match.
        return sqLiteDatabase.query("Saved_i",new String[]{"i_id","i_dish_id","name","qty"},"i_dish_id LIKE ?", new String[] {dish_id},null,null,null);
    }
    /**
     * Clears only the three saved tables; the cache tables are kept.
     */
    public void delete_saved (SQLiteDatabase database){
        database.delete("Saved_d",null,null);
        database.delete("Saved_i",null,null);
        database.delete("Saved_s",null,null);
    }
    public Cursor showsteps_fav (String dish_id,SQLiteDatabase sqLiteDatabase) {

        return sqLiteDatabase.query("Saved_s",new String[]{"s_id","s_dish_id","step","s_description"},"s_dish_id LIKE ?", new String[] {dish_id},null,null,null);
    }
    public Cursor showcategory(SQLiteDatabase sqLiteDatabase) {

        // No ordering clause is given, so rows come back in whatever order SQLite returns them.
        return sqLiteDatabase.query("Category", new String[]{"category_id", "category_name","category_image"}, null, null, null, null, null);
    }
    public Cursor showdishes(String dish_category_id, SQLiteDatabase sqLiteDatabase) {

        // For example, showdishes("3", db) returns the Dishes rows whose dish_category_id is 3.
        return sqLiteDatabase.query("Dishes", new String[]{"dish_id", "dish_category_id", "dish_name", "dish_description","dish_image","dish_thumbnail","dish_owner"}, "dish_category_id LIKE ?", new String[] {dish_category_id}, null, null, null);

    }
    public Cursor showsteps(String s_dish_id, SQLiteDatabase sqLiteDatabase) {

        return sqLiteDatabase.query("Steps", new String[]{"s_id", "s_dish_id", "step", "s_description"}, "s_dish_id LIKE ?", new String[] {s_dish_id}, null, null, null);

    }

    /**
     * Clears the four cache tables but keeps Saved_d, Saved_i and Saved_s, so saved dishes remain
     * after this call.
     */
    public void delete_all(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.delete("Category",null,null);
        sqLiteDatabase.delete("Dishes",null,null);
        sqLiteDatabase.delete("Ingredients",null,null);
        sqLiteDatabase.delete("Steps",null,null);
    }
    public Cursor showingredients(String i_dish_id, SQLiteDatabase sqLiteDatabase) {

        return sqLiteDatabase.query("Ingredients", new String[]{"i_id", "i_dish_id", "name", "qty"}, "i_dish_id LIKE ?", new String[] {i_dish_id}, null, null, null);

    }
    /**
     * Like delete_all but keeps Category, clearing only the dishes with their ingredients and
     * steps.
     */
    public void delete_dishes(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.delete("Dishes",null,null);
        sqLiteDatabase.delete("Ingredients",null,null);
        sqLiteDatabase.delete("Steps",null,null);
    }
}
