package app.main;

import app.ui.main.model.Article;

import com.elnevik.blogafriquemonde.MainActivity;

import java.util.ArrayList;

/**
 * This class helps to deserialize a list of articles.
 */
public class ArticleListType extends c.c.e.b0.a_2<ArrayList<Article>> {
    /**
     * This subclass exists only to carry the type argument ArrayList<Article>.
     */
    public ArticleListType(MainActivity activity) {
    }
}
