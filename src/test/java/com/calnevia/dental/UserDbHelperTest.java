package com.calnevia.dental;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDbHelperTest {
    userdbhelper helper = new userdbhelper(RuntimeEnvironment.getApplication());
    SQLiteDatabase db = helper.getWritableDatabase();

    @Test
    public void storesRecipesAndReadsThemByCategoryAndDish() {
        helper.addcategory("1", "Soups", "soup.png", db);
        helper.adddishes("10", "1", "Tomato soup", "Hot", "t.png", "t_s.png", "Asha", db);
        helper.adddishes("11", "2", "Salad", "Cold", "s.png", "s_s.png", "Ravi", db);
        helper.addingredieants("100", "10", "Tomato", "4", db);
        helper.addingredieants("101", "11", "Lettuce", "1", db);
        helper.addsteps("200", "10", "1", "Boil", db);
        helper.adddishes_fav("10", "1", "Tomato soup", "Hot", "t.png", "t_s.png", "Asha", db);
        helper.addingredieants_fav("100", "10", "Tomato", "4", db);
        helper.addsteps_fav("200", "10", "1", "Boil", db);

        assertEquals("Soups", first(helper.showcategory(db), "category_name"));
        assertEquals("Tomato soup", first(helper.showdishes("1", db), "dish_name"));
        assertEquals("Tomato", first(helper.showingredients("10", db), "name"));
        assertEquals("Boil", first(helper.showsteps("10", db), "s_description"));
        assertEquals(1, helper.showdishes("1", db).getCount());
        assertEquals("Tomato soup", first(helper.showdishes_fav(db), "dish_name"));
        assertEquals("4", first(helper.showingredients_fav("10", db), "qty"));
        assertEquals("Boil", first(helper.showsteps_fav("10", db), "s_description"));
        assertEquals(0, helper.showingredients_fav("11", db).getCount());
    }

    @Test
    public void deleteAllEmptiesTheMainTablesAndKeepsSavedCopies() {
        helper.addcategory("1", "Soups", "soup.png", db);
        helper.adddishes("10", "1", "Tomato soup", "Hot", "t.png", "t_s.png", "Asha", db);
        helper.addingredieants("100", "10", "Tomato", "4", db);
        helper.addsteps("200", "10", "1", "Boil", db);
        helper.adddishes_fav("10", "1", "Tomato soup", "Hot", "t.png", "t_s.png", "Asha", db);

        helper.delete_all(db);

        assertEquals(0, helper.showcategory(db).getCount());
        assertEquals(0, helper.showdishes("1", db).getCount());
        assertEquals(0, helper.showingredients("10", db).getCount());
        assertEquals(0, helper.showsteps("10", db).getCount());
        assertEquals(1, helper.showdishes_fav(db).getCount());
    }

    @Test
    public void deleteSavedClearsTheSavedDishWithItsIngredientsAndSteps() {
        helper.adddishes_fav("10", "1", "Tomato soup", "Hot", "t.png", "t_s.png", "Asha", db);
        helper.addingredieants_fav("100", "10", "Tomato", "4", db);
        helper.addsteps_fav("200", "10", "1", "Boil", db);

        helper.delete_saved(db);

        assertEquals(0, helper.showdishes_fav(db).getCount());
        assertEquals(0, helper.showingredients_fav("10", db).getCount());
        assertEquals(0, helper.showsteps_fav("10", db).getCount());
    }

    static String first(Cursor cursor, String column) {
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
