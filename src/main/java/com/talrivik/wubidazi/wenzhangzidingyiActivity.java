package com.talrivik.wubidazi;

import android.os.Bundle;

import com.talrivik.wubidazi.other.saveData2;
import com.talrivik.wubidazi.other.saveData3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Typing practice of a custom article: wenzhangAdapter sets constant.content (the text) and
 * constant.kechengVaule (the article name) before starting it. The mechanics, the inherited public
 * e1…e5 and aVaule (used by fuhaolanAdapter) and the kecheng/back handling are those of
 * jingdianContentActivity; only the title, the progress table (saveData3, which wenzhangAdapter and
 * wenzhangContentActivity delete by name), the history table and the history screen differ.
 */
public class wenzhangzidingyiActivity extends jingdianContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set after super.onCreate, so this value is the one left in place even if the inherited
        // setup assigns one.
        super.onCreate(savedInstanceState);
        // fuhaolanAdapter casts to this class when the value is 2.
        constant.ActivityVaule = 2;
    }

    @Override
    public String titleName() {
        return constant.kechengVaule;
    }

    @Override
    public List<saveData2> findSaveData(String name) {
        List<saveData2> data = new ArrayList<>();
        // Rows are read from saveData3 but handed back as saveData2, so the inherited screen deals
        // with one row type. The name is bound as a query parameter.
        for (saveData3 row : LitePal.where("name = ?", name).find(saveData3.class)) {
            data.add(copy(row, new saveData2()));
        }
        return data;
    }

    @Override
    public void saveSaveData(saveData2 saveData) {
        // Progress goes to saveData3, so custom-article progress stays apart from the parent
        // screen's table.
        copy(saveData, new saveData3()).save();
    }

    @Override
    public void deleteSaveData(String name) {
        LitePal.deleteAll(saveData3.class, "name = ?", name);
    }

    @Override
    public void saveHistory(jingdianhistoryData history) {
        copy(history, new wenzhanghistoryData()).save();
    }

    @Override
    public Class<?> historyActivity() {
        // wenzhanghistoryActivity lists the rows named constant.kechengVaule, which is this title.
        return wenzhanghistoryActivity.class;
    }

    /**
     * The row classes of the two screens have the same public columns (saveData2/saveData3,
     * jingdianhistoryData/wenzhanghistoryData), so a row is copied column by column.
     */
    public static <T> T copy(Object from, T to) {
        try {
            // Any exception ends the loop. Columns after the failing one keep the target's
            // defaults, and the partly filled target is still returned.
            for (Field field : from.getClass().getDeclaredFields()) {
                // Static fields are skipped so that class-level constants are not copied onto the
                // instance.
                if (!Modifier.isStatic(field.getModifiers())) {
                    to.getClass().getField(field.getName()).set(to, field.get(from));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return to;
    }
}
