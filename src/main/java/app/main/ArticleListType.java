package app.main;

import app.main.blog.model.SliderItem;

import com.google.gson.reflect.TypeToken;

import com.elnevik.blogafriquemonde.MainActivity;

import java.util.ArrayList;

/**
 * This class helps to deserialize a list of articles.
 */
public class ArticleListType extends TypeToken<ArrayList<SliderItem>> {
    /**
     * This subclass exists only to carry the type argument ArrayList<SliderItem>.
     */
    public ArticleListType(MainActivity activity) {
    }
}
