/*
 * Wraps one SQLite database file holding Bible verses, a dictionary, a hymnal and chord sheets,
 * and turns its rows into model objects and display strings. The class is an SQLiteOpenHelper
 * whose file name is also the name of a bundled asset. copyDataBase can overwrite the database
 * file with that asset, while onCreate builds the four tables empty when the helper finds no
 * schema. openDB must run before any query or insert, because every other public method reads the
 * shared dbbible handle that it fills. Chapter favourites live in the fav column of each chapter's
 * verse 1 row, which upDateBible writes and checkFav and favoriteListAll read.
 */
package com.prinotro.bibleharpawomen.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prinotro.bibleharpawomen.data.model.Bible;
import com.prinotro.bibleharpawomen.data.model.Dictionary;
import com.prinotro.bibleharpawomen.data.model.Hymn;
import com.prinotro.bibleharpawomen.data.model.NameBible;
import com.prinotro.bibleharpawomen.data.model.Reading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class BibleDao extends SQLiteOpenHelper{

    /**
     * The helper compares this with the version stored in the file. If the file holds a lower
     * version, the helper runs onUpgrade, which drops every table and rebuilds them empty.
     */
    private static final int VERSION = 1;

//    --------------------------------------TABELAS----------------------------------------------------
    private static final String TB_BIBLE = "bible";
    private static final String TB_DICIONARY = "dicionary";
    private static final String TABLE_HYMNAL = "hc";
    private static final String TABLE_CHORDS = "Chords";
//    -------------------------------------------------------------------------------------------------

//    -------------------------------------BIBLIA------------------------------------------------------
    private static final String[] COL_BIBLE = {"id", "book", "chapter", "subtitle", "verse", "numverse", "fav"};

    /**
     * Methods address bible columns by their position in COL_BIBLE (1 book, 2 chapter, 3 subtitle,
     * 4 verse, 5 numverse, 6 fav), so that array's order must match these column names.
     */
    private static final String CREATE_BIBLE = "create table "+TB_BIBLE+" (id integer primary key autoincrement, book text," +
            "chapter int,subtitle text,verse text,numverse text,fav integer);)";
//    -------------------------------------------------------------------------------------------------

//    ------------------------------------DICIONARIO---------------------------------------------------
    private static final String[] COL_DICIONARY = {"id", "name", "text"};

    /**
     * In COL_DICIONARY, position 1 is name and position 2 is text; the prefix searches below match
     * against name.
     */
    private static final String CREATE_DICIONARY = "create table "+TB_DICIONARY+" (id integer primary key autoincrement, name text," +
            "text text);)";
//    -------------------------------------------------------------------------------------------------

//    --------------------------------------HINARIO----------------------------------------------------
    private static final String[] COLS_HYMNAL= { "id", "titulo", "texto", "fav"};

    /**
     * In COLS_HYMNAL, position 1 is the title, 2 the text and 3 the fav flag, which the favourite
     * queries compare with 1.
     */
    private static final String CREATE_HYMNAL = "create table "+TABLE_HYMNAL+" (id integer primary key autoincrement, titulo text," +
            "texto text,fav integer);)";
//    -------------------------------------------------------------------------------------------------

//  --------------------------------------CIFRAS-------------------------------------------------------
    private static final String[] COLS_CHORDS = { "id", "ObjectId", "Chord" };

    /**
     * The id here is a plain primary key, so callers supply it, as insertChord does. COLS_CHORDS
     * must name it "id" as here: the cursor looks column names up with their case.
     */
    private static final String CREATE_CHORDS = "create table "+TABLE_CHORDS+" (id integer primary key, ObjectId text," +
            "Chord text);)";
//    -------------------------------------------------------------------------------------------------

    public SQLiteDatabase dbbible = null;

    /**
     * Serves as three things at once: the helper's database file name, the file that copyDataBase
     * replaces and the asset it copies from. All three must share this name.
     */
    private static final String DB_BIBLE = "bible.jpg";
    /**
     * copyDataBase writes here: the app's own database directory, where the helper opens it.
     */
    private final String DB_PATH;

    /**
     * Opens nothing yet: SQLiteOpenHelper creates or opens the file only on the first
     * getWritableDatabase call, which openDB makes.
     */
    public BibleDao(Context context){

        super(context, DB_BIBLE, null, VERSION);
        // getDatabasePath gives the file's full path. Keeping only its parent plus a slash lets
        // copyDataBase and dbExists append DB_BIBLE or the journal suffix.
        DB_PATH = context.getDatabasePath(DB_BIBLE).getParent() + "/";

    }

    /**
     * The helper calls this when the file has no schema version yet. An SQLiteException from any
     * statement is logged and skips the statements after it, so such a failure leaves only the
     * tables created before it.
     */
    @Override
    public void onCreate(SQLiteDatabase dbbible) {
        Log.e("onCreate", "Creating the database...");
        try {
            dbbible.execSQL(CREATE_BIBLE);
            dbbible.execSQL(CREATE_DICIONARY);
            dbbible.execSQL(CREATE_HYMNAL);
            dbbible.execSQL(CREATE_CHORDS);

        }catch (SQLiteException ex){
            Log.e("onCreate", ex.getMessage());
        }
    }

    /**
     * Keeps no data across versions: all four tables are dropped and onCreate rebuilds them empty,
     * whatever the old and new numbers are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TB_BIBLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TB_DICIONARY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_HYMNAL);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_CHORDS);
        onCreate(sqLiteDatabase);
    }

    /**
     * Opens the writable handle once and keeps it in dbbible, and later calls reuse it. Every
     * query and insert below dereferences dbbible, so this must run first.
     */
    public void openDB() throws SQLException{
        Log.e("openDB", "Checking sqliteDBInstance...");
        if (dbbible == null) {
            Log.e("openDB", "Creating sqliteDBInstance...");
            dbbible = this.getWritableDatabase();
        }
    }

    /**
     * The id is not put, so the autoincrement key assigns it. As with SQLiteDatabase.insert, the
     * result is the new row id, or -1 when the insert fails.
     */
    public long insertCap(Hymn hymn){

        ContentValues values = new ContentValues();
        values.put(COLS_HYMNAL[1], hymn.getTitle());
        values.put(COLS_HYMNAL[2], hymn.getText());
        values.put(COLS_HYMNAL[3],hymn.getFav());

        Log.i("Insert Hymn", hymn.getTitle());
        return dbbible.insert(TABLE_HYMNAL, null, values);
    }

    /**
     * Unlike insertCap, this writes the caller's id into the plain primary key, so inserting an id
     * that is already stored fails and returns -1. ObjectId is not set, and only the hymn text
     * goes into Chord.
     */
    public long insertChord(Hymn hymn){

        ContentValues values = new ContentValues();
        values.put(COLS_CHORDS[0], hymn.getId());
        values.put(COLS_CHORDS[2], hymn.getText());

        Log.i("Insert Hymn", hymn.getTitle());
        return dbbible.insert(TABLE_CHORDS, null, values);
    }


    /**
     * Stores one verse row, and the autoincrement key assigns its id.
     */
    public long insertBible(Bible bible){

        ContentValues values = new ContentValues();
        values.put(COL_BIBLE[1], bible.getBook());
        values.put(COL_BIBLE[2], bible.getChapter());
        values.put(COL_BIBLE[3], bible.getSubtitle());
        values.put(COL_BIBLE[4],bible.getVerse());
        values.put(COL_BIBLE[5],bible.getNumverse());
        values.put(COL_BIBLE[6],bible.getFav());

        return dbbible.insert(TB_BIBLE, null, values);
    }

    public long insertDic(Dictionary dic){

        ContentValues values = new ContentValues();
        values.put(COL_DICIONARY[1], dic.getName());
        values.put(COL_DICIONARY[2], dic.getText());

        Log.i("Dictionary   - insertDicionario ", "Inserting: "+dic.getName()+" , "+dic.getText());
        return dbbible.insert(TB_DICIONARY, null, values);
    }

    /**
     * Builds a chapter as one line per row: numverse, a dot, a tab, then the verse text. Rows 1
     * with text A and 2 with text B give 1., tab, A, newline, 2., tab, B, newline. The book is
     * bound as an argument, while the chapter int is written into the clause. Returns null when
     * the chapter has no rows.
     */
    public String getAllVers(String book, int capitulo){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1] +" = ? and "+COL_BIBLE[2]+" = "+capitulo, new String[]{book}, null, null, null);

            if(c.getCount()>0) {
            String verse="";
            while (c.moveToNext()) {
                verse+=c.getInt(c.getColumnIndex(COL_BIBLE[5]))+".\t"+c.getString(c.getColumnIndex(COL_BIBLE[4]))+"\n";
            }
            c.close();
            return verse;
        }
        c.close();
        return null;
    }

    /**
     * Returns every dictionary entry in row order. On an empty table it returns null rather than
     * an empty list, so callers must check for null.
     */
    public List<Dictionary> dicionaryAll(){
        Log.e("Dicionario", dbbible.toString());

        Cursor c = dbbible.query(TB_DICIONARY, COL_DICIONARY, null, null, null, null, null);
        if(c.getCount()>0) {
            List<Dictionary> list = new ArrayList<Dictionary>();
            while (c.moveToNext()){
                Dictionary dic = new Dictionary();
                dic.setId(c.getInt(c.getColumnIndex(COL_DICIONARY[0])));
                dic.setName(c.getString(c.getColumnIndex(COL_DICIONARY[1])));
                dic.setText(c.getString(c.getColumnIndex(COL_DICIONARY[2])));

                list.add(dic);
            }
            c.close();
            return list;
        }
        c.close();
        return null;
    }

    /**
     * Adds a book only when it differs from the row before it, so the result names each run of
     * consecutive rows once. Books stored in the order A, A, B, A give A, B, A. Every row is read
     * to do this, and an empty table returns null.
     */
    public Vector<String> bookAll(){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, null, null, null, null, null);

        if(c.getCount()>0) {
            Vector<String> vector = new Vector<String>();
            String auxString = "";

            while (c.moveToNext()){
                String livro = c.getString(c.getColumnIndex(COL_BIBLE[1]));

                if (!auxString.equals(livro)){
                    auxString = livro;
                    vector.add(livro);
                }
            }
            return vector;
        }
        return null;
    }

    /**
     * Groups verse rows into Reading passages, each holding a book, chapter, first and last verse
     * and subtitle. Returns null when the table is empty.
     */
    public Vector<Reading> passageListAll(){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, null, null, null, null, null);
        if(c.getCount()>0) {
            Vector<Reading> vector = new Vector<Reading>();
            // ind is the index of the newest passage in vector. It starts at -1, so the first
            // passage added becomes index 0.
            int ind=-1;
            while (c.moveToNext()){
                String actualBook=c.getString(c.getColumnIndex(COL_BIBLE[1]));
                Bible p = new Bible();
                p.setId(c.getInt(c.getColumnIndex(COL_BIBLE[0])));
                p.setBook(c.getString(c.getColumnIndex(COL_BIBLE[1])));
                p.setChapter(c.getInt(c.getColumnIndex(COL_BIBLE[2])));
                p.setSubtitle(c.getString(c.getColumnIndex(COL_BIBLE[3])));
                p.setNumverse(c.getInt(c.getColumnIndex(COL_BIBLE[5])));
                // a subtitle starts a new reading passage
                if (p.getSubtitle().length()>4) {
                    Reading pas = new Reading();
                    pas.setBook(p.getBook());
                    pas.setChapter(p.getChapter());
                    pas.setBegVes(p.getNumverse());
                    pas.setSubtitle(p.getSubtitle());
                    ind++;
                    vector.add(pas);
                }
                // Only rows of the newest passage's own chapter move its end verse, and the
                // opening row sets the end equal to its start. Example: chapter 1 verse 1 has a
                // long subtitle and verses 2 to 5 do not, so the passage runs 1 to 5. Chapter 2
                // verse 1 without a subtitle differs in chapter and extends nothing.
                if (p.getChapter() == vector.get(ind).getChapter()){
                    vector.get(ind).setEndVes(p.getNumverse());
                }
            }
            return vector;
        }
        return null;
    }
    
    /**
     * Returns only the first row of the chapter, with id, book, chapter, subtitle, numverse and
     * fav but without the verse text. Returns null when the chapter has no rows.
     */
    public Bible contextBible(String book, int chapter){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1]+" = ? and "+COL_BIBLE[2]+" = "+chapter, new String[]{book}, null, null, null);


        if(c.getCount()>0) {

            while (c.moveToNext()){
                Bible p = new Bible();
                p.setId(c.getInt(c.getColumnIndex(COL_BIBLE[0])));
                p.setBook(c.getString(c.getColumnIndex(COL_BIBLE[1])));
                p.setChapter(c.getInt(c.getColumnIndex(COL_BIBLE[2])));
                p.setSubtitle(c.getString(c.getColumnIndex(COL_BIBLE[3])));
                p.setNumverse(c.getInt(c.getColumnIndex(COL_BIBLE[5])));
                p.setFav(c.getInt(c.getColumnIndex(COL_BIBLE[6])));

                return p;
            }
        }
        return null;
    }
    
    /**
     * Prefix search: % is appended only at the end, so the name must start with word, and any % or
     * _ inside word also acts as a wildcard. SQLite's LIKE ignores ASCII case, so ab also matches
     * names starting with Ab. Returns null when nothing matches.
     */
    public List<Dictionary> dicionaryAll(String word){
        Log.e("Dicionario", dbbible.toString());

        Cursor c = dbbible.query(TB_DICIONARY, COL_DICIONARY, COL_DICIONARY[1]+" LIKE ?", new String[]{word+"%"}, null, null, null);
        if(c.getCount()>0) {
            List<Dictionary> list = new ArrayList<Dictionary>();
            while (c.moveToNext()){
                Dictionary dic = new Dictionary();
                dic.setId(c.getInt(c.getColumnIndex(COL_DICIONARY[0])));
                dic.setName(c.getString(c.getColumnIndex(COL_DICIONARY[1])));
                dic.setText(c.getString(c.getColumnIndex(COL_DICIONARY[2])));

                Log.e("DICS", dic.getName());
                list.add(dic);
            }
            return list;
        }
        return null;
    }

    /**
     * Summarises a prefix search as the prefix, a dash, the first matching name, the word à and
     * the last matching name, all separated by tabs. With prefix B and matches Ba, Bc, Bd in row
     * order, the result is B, tab, dash, tab, Ba, tab, à, tab, Bd. With a single match the last
     * name stays empty, and no match returns null.
     */
    public String dicionaryListAll(String word){
        Log.e("Dicionario", dbbible.toString());
        String initials = word;
        String ini = "";
        String fim = "";

        Cursor c = dbbible.query(TB_DICIONARY, COL_DICIONARY, COL_DICIONARY[1]+" LIKE ?", new String[]{word+"%"}, null, null, null);
        if(c.getCount()>0) {
            int i = 0;
            // first and last matching entry names
            while (c.moveToNext()){
                if (i==0){
                    ini = c.getString(c.getColumnIndex(COL_DICIONARY[1]));
                } else {
                    fim = c.getString(c.getColumnIndex(COL_DICIONARY[1]));
                }
                i++;
            }
            initials+="\t-\t";
            initials+=ini;
            initials+="\tà\t";
            initials+=fim;
            return initials;
        }
        return null;
    }

    /**
     * Finds verses that contain word anywhere in their text and returns them with id, book,
     * chapter and numverse. Returns null when no verse matches.
     */
    public Vector<Bible> searchLike(String word){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[4]+" LIKE ?", new String[]{"%"+word+"%"}, null, null, null);
        if(c.getCount()>0) {
            Vector<Bible> vector = new Vector<Bible>();
            while (c.moveToNext()){
                Bible p = new Bible();
                p.setId(c.getInt(c.getColumnIndex(COL_BIBLE[0])));
                // The query matched without regard to ASCII case, but this replace is exact-case.
                // A verse containing Word found by searching word therefore comes back without its
                // match upper-cased.
                p.setVerse(c.getString(c.getColumnIndex(COL_BIBLE[4])).replace(word,word.toUpperCase()));
                p.setBook(c.getString(c.getColumnIndex(COL_BIBLE[1])));
                p.setChapter(c.getInt(c.getColumnIndex(COL_BIBLE[2])));
                p.setNumverse(c.getInt(c.getColumnIndex(COL_BIBLE[5])));

                vector.add(p);
            }

            c.close();
            return vector;
        }
        c.close();
        return null;
    }

    /**
     * Joins the text of verses begin through end of one chapter, one per line and without verse
     * numbers. Returns null when no row falls in that range.
     */
    public String getSelctVers(String book, int cap, int begin, int end){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1] +" = ? and "
                +COL_BIBLE[2]+" = "+cap+" and "+COL_BIBLE[5]+">="+begin+" and  "+COL_BIBLE[5]+"<="+end, new String[]{book}, null, null, null);
        if(c.getCount()>0) {
            String verse="";
            while (c.moveToNext()) {
                verse+=c.getString(c.getColumnIndex(COL_BIBLE[4]))+"\n";
            }
            return verse;
        }
        return null;
    }

    /**
     * Reads the chapter of the book's first stored row as a string. An unknown book yields an
     * empty string, not null.
     */
    public String selectTime(String lv){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1] +" = ?", new String[]{lv}, null, null, null);
        String capTimes="";
        if(c.getCount()>0) {
            c.moveToNext();
            capTimes=c.getString(c.getColumnIndex(COL_BIBLE[2]));
            return capTimes;
        }
        return capTimes;
    }

    /**
     * Returns true only when the bible table has no rows. As soon as the query finds any row it
     * returns false, without reading a column.
     */
    public boolean checkAuto(){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, null, null, null, null, null);
        if(c.getCount()>0) {
            while (c.moveToNext()) {
                c.close();
                return false;
            }
            c.close();
            return false;
        }
        c.close();
        return true;
    }

    /**
     * Replaces the database file with the bundled asset of the same name. The old file and its
     * rollback journal are deleted first, so a leftover journal cannot be replayed against the
     * copied file. An IOException, including one from a missing database directory, is only
     * printed and can leave a partly written or absent file.
     */
    public void copyDataBase(Context ctx){
        File arq = new File(DB_PATH+DB_BIBLE);
        if (arq.exists()) {
            arq.delete();
            Log.e("Deletar ", DB_PATH+DB_BIBLE);
        }
        File arq2 = new File(DB_PATH+DB_BIBLE+"-journal");
        if (arq2.exists()) {
            arq2.delete();
            Log.e("Deletar ", DB_PATH+DB_BIBLE+"-journal");
        }

        try {

            OutputStream myOutput = new FileOutputStream(DB_PATH+DB_BIBLE);
            InputStream myInput = ctx.getResources().getAssets().open(DB_BIBLE);

            Log.e("BANCO",DB_PATH+DB_BIBLE);
            byte[] buffer = new byte[1024];

            int length;
            // read returns -1 at the end of the stream, and the > 0 test stops the loop there.
            // Each pass writes exactly the bytes read, up to 1024.
            while ((length = myInput.read(buffer)) > 0){
                Log.e("BD", ""+length);
                myOutput.write(buffer, 0, length);

            }
            //Close the streams
            myInput.close();
            myOutput.flush();
            myOutput.close();

        } catch (IOException exo) {
            exo.printStackTrace();
        }
    }
    
    /**
     * Returns the chapter of the book's first stored row, or 0 when the book has no rows.
     */
    public int getCap(String lv){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1] +" = ?", new String[]{lv}, null, null, null);
        int capTimes= 0;
        if(c.getCount()>0) {
            c.moveToNext();
            capTimes=c.getInt(c.getColumnIndex(COL_BIBLE[2]));
            return capTimes;
        }
        return capTimes;
    }

    /**
     * Returns the chapter of the book's first stored row, or 0 when the book has no rows.
     */
    public int checkNumberCap(String lv){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1] +" = ?", new String[]{lv}, null, null, null);
        int capTimes= 0;
        if(c.getCount()>0) {
            c.moveToNext();
            capTimes=c.getInt(c.getColumnIndex(COL_BIBLE[2]));
            return capTimes;
        }
        return capTimes;
    }

    /**
     * Reads the favourite flag stored on verse 1 of the chapter, the row upDateBible writes.
     * Returns 0 when that row is missing.
     */
    public int checkFav(String book, int cap){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1] +" = ? and " +COL_BIBLE[2]+" = "+cap
                +" and "+COL_BIBLE[5]+" = 1", new String[]{book}, null, null, null);
        int fav= 0;
        if(c.getCount()>0) {
            c.moveToNext();
            fav=c.getInt(c.getColumnIndex(COL_BIBLE[6]));
            return fav;
        }
        return fav;
    }

    /**
     * Lists favourite chapters by finding verse 1 rows whose fav is 1. Each NameBible gets the
     * book as its name and the chapter, read as a string, as its origin. Returns null when no
     * chapter is flagged.
     */
    public Vector<NameBible> favoriteListAll(){
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[6]+" = 1 and "+COL_BIBLE[5]+" = 1", null, null, null, null);

        if(c.getCount()>0) {
            Vector<NameBible> vector = new Vector<NameBible>();
            while (c.moveToNext()){
                NameBible pas = new NameBible();
                pas.setName(c.getString(c.getColumnIndex(COL_BIBLE[1])));
                pas.setOrigin(c.getString(c.getColumnIndex(COL_BIBLE[2])));
                vector.add(pas);

            }
            return vector;
        }
        return null;
    }

    /**
     * Reports whether the file at DB_PATH plus DB_BIBLE opens read-write, and closes it again
     * either way. It uses its own local handle, leaving the shared dbbible field untouched. On
     * success it also stamps the file with VERSION, so the helper then treats it as current and
     * calls neither onCreate nor onUpgrade on it.
     */
    private boolean dbExists() {
        SQLiteDatabase dbbible = null;
        try{
            dbbible = SQLiteDatabase.openDatabase(DB_PATH+DB_BIBLE, null, SQLiteDatabase.OPEN_READWRITE);
            dbbible.setLocale(Locale.getDefault());
            dbbible.setLockingEnabled(true);
            dbbible.setVersion(VERSION);
        } catch (SQLiteException e) {
            Log.e("SQL Helper", "database not found");
        }
        if (dbbible != null) {
            dbbible.close();
        }
        return dbbible != null;
    }

    /**
     * Renders a chapter as verse lines of number, tab and text. A row whose subtitle is longer
     * than four characters is preceded by that subtitle upper-cased, with a newline before it and
     * a blank line after. Example: verse 1 with subtitle Heading gives a newline, HEADING, two
     * newlines, then 1, a tab and the text. Returns null for an empty chapter.
     */
    public String selectTextChapter(String book, int capitulo){

        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1]+" = ? and "+COL_BIBLE[2]+" = "+capitulo, new String[]{book}, null, null, null);

        if(c.getCount()>0) {
            String msn="";
            while (c.moveToNext()) {
                String subt = c.getString(c.getColumnIndex(COL_BIBLE[3]));
                String vers = c.getInt(c.getColumnIndex(COL_BIBLE[5]))+"\t"+c.getString(c.getColumnIndex(COL_BIBLE[4]));
                if(subt.length()>4)
                    msn+="\n"+subt.toUpperCase()+"\n\n";

                msn+=vers+"\n";
            }
            return msn;
        }
        return null;

    }

    /**
     * Fetches the verses of a Reading, as built by passageListAll, from begVes to endVes inclusive
     * within its chapter. Each verse is rendered as number, tab and text, and subtitles are left
     * out.
     */
    public String selectPassageText(Reading pass){
        Log.e("Leitor",pass.getBook());
        Cursor c = dbbible.query(TB_BIBLE, COL_BIBLE, COL_BIBLE[1]+" = ? and "+COL_BIBLE[2]+" = "+pass.getChapter()
                +" and "+ COL_BIBLE[5]+" >= "+pass.getBegVes()+" and "+COL_BIBLE[5]+" <= "+pass.getEndVes(), new String[]{pass.getBook()}, null, null, null);


        if(c.getCount()>0) {
            String msn="";
            while (c.moveToNext()) {
                String vers = c.getInt(c.getColumnIndex(COL_BIBLE[5]))+"\t"+c.getString(c.getColumnIndex(COL_BIBLE[4]));
                msn+=vers+"\n";
            }
            return msn;
        }
        return null;

    }

    /**
     * Sets fav to vers on the chapter's verse 1 row, the row that checkFav and favoriteListAll
     * read. Passing 1 makes favoriteListAll list the chapter; any other value keeps it out.
     * Returns the number of rows changed, which is 0 when the chapter is not found.
     */
    public long upDateBible(String book, int cap, int vers){
        ContentValues values = new ContentValues();
        values.put(COL_BIBLE[6], vers);

        return dbbible.update(TB_BIBLE, values, COL_BIBLE[2] + "=" + cap + " and ? = " + COL_BIBLE[1]+" and "+COL_BIBLE[5]+" = 1", new String[]{book});
    }

    /**
     * Returns every hymn with all four columns in a List, or null for an empty table.
     */
    public List<Hymn> getAllHymn() {

        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, null, null, null,
                null, null);
        if (cursor.getCount() > 0) {
            List<Hymn> list = new ArrayList<Hymn>();
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));


                list.add(p);
            }
            return list;
        }
        return null;
    }

    /**
     * Reads the same rows as getAllHymn but returns them in a Vector.
     */
    public Vector<Hymn> getTotalHymn() {

        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, null, null, null,
                null, null);
        if (cursor.getCount() > 0) {
            Vector<Hymn> list = new Vector<Hymn>();
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));


                list.add(p);
            }
            return list;
        }
        return null;
    }

    /**
     * Returns the hymns whose fav is exactly 1, or null when there are none.
     */
    public List<Hymn> getAllFav() {

        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, COLS_HYMNAL[3]+"=1", null, null,
                null, null);
        if (cursor.getCount() > 0) {
            List<Hymn> list = new ArrayList<Hymn>();
            while (cursor.moveToNext()) {

                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));

                list.add(p);
            }
            return list;
        }
        return null;
    }

    /**
     * Looks a hymn up by id. The id is the primary key, so at most one row comes back; returns it,
     * or null after logging when the id is absent.
     */
    public Hymn getIntHymnal(int key) {
        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, COLS_HYMNAL[0]+"="+key, null, null,
                null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));

                cursor.close();
                return p;
            }
        }
        cursor.close();
        Log.e("ID HYMN", "FULANO");
        return null;
    }

    /**
     * Exact title match, case-sensitive under SQLite's default collation. Returns the first
     * matching hymn, or null.
     */
    public Hymn getTitle(String key) {
        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, COLS_HYMNAL[1]+"=?", new String[]{key}, null,
                null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));

                return p;
            }
        }
        return null;
    }

    /**
     * Writes the hymn's fav value to the row with its id. Returns the number of rows changed,
     * which is 0 when that id is not stored.
     */
    public long updateFav(Hymn hymn) {
        ContentValues values = new ContentValues();
        values.put(COLS_HYMNAL[3],hymn.getFav());

        return dbbible.update(TABLE_HYMNAL, values, COLS_HYMNAL[0]+"="+hymn.getId(), null);
    }

    /**
     * Performs the same exact title lookup as getTitle.
     */
    public Hymn getSearchTitle(String key) {
        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, COLS_HYMNAL[1]+"=?", new String[]{key}, null,
                null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));

                return p;
            }
        }
        return null;
    }

    /**
     * Performs the same selection as getAllFav.
     */
    public List<Hymn> getAllFavHymn() {
        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, COLS_HYMNAL[3]+" =1", null, null,
                null, null);

        if (cursor.getCount() > 0) {
            List<Hymn> list = new ArrayList<Hymn>();
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));

                list.add(p);
            }
            return list;
        }
        return null;
    }

    /**
     * Performs the same id lookup on the hymnal as getIntHymnal, without its logging.
     */
    public Hymn getIntCC(int key) {
        Cursor cursor = dbbible.query(TABLE_HYMNAL, COLS_HYMNAL, COLS_HYMNAL[0]+"="+key, null, null,
                null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_HYMNAL[2])));
                p.setFav(cursor.getInt(cursor.getColumnIndex(COLS_HYMNAL[3])));

                return p;
            }
        }
        return null;
    }

    /**
     * Returns the chord sheet as a Hymn whose title comes from ObjectId and whose text comes from
     * Chord; fav is not set. Hymn number 5 reads chord row 645, and the method returns null when
     * that row is absent.
     */
    public Hymn getIntChords(int key) {
        // chord rows are stored with ids offset by 640 from the hymn number
        Cursor cursor = dbbible.query(TABLE_CHORDS, COLS_CHORDS, COLS_CHORDS[0]+" = "+(key +640), null, null,
                null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {


                Hymn p = new Hymn();
                p.setId(cursor.getInt(cursor.getColumnIndex(COLS_CHORDS[0])));
                p.setTitle(cursor.getString(cursor.getColumnIndex(COLS_CHORDS[1])));
                p.setText(cursor.getString(cursor.getColumnIndex(COLS_CHORDS[2])));

                return p;
            }
        }
        return null;
    }

}
