/*
 * Builds an eight-row game board. Each row gets two different categories drawn at random from
 * QuestionDao, with no category used in an earlier row, and one picture per category at a
 * difficulty that rises with the row. populate must run before pictures and categories are read,
 * because both stay null until it does.
 */
package studio.ha.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import studio.ha.utils.QuestionDao;

//8 rows, each containing 2 categories with a picture for each
public class Board {
  public Picture[][] pictures;
  public Category[][] categories;

  public void populate(Context context){
    QuestionDao dao = new QuestionDao(context);

    int i, j, k;
    boolean flag = false;
    Random randomGenerator = new Random();
    pictures = new Picture[8][];
    categories = new Category[8][];
    ArrayList<Category> cats = dao.getCategories();

    //loop through each row
    for(i = 0; i < 8; i++){
      pictures[i] = new Picture[2];
      categories[i] = new Category[2];

      //loop through each category for a row
      for(j = 0; j < 2; j++){
        
        //assign a new category
        categories[i][j] = cats.get(randomGenerator.nextInt(cats.size()));

        //validate category
        while(true){
          // Each pass assumes the current draw is valid. Any clash redraws the category and forces
          // another full pass, so the loop ends only when the candidate matches nothing in earlier
          // rows or in its own row. Categories are compared by reference, and every candidate
          // comes from the same cats list.
          flag = true;

          //check against all previous rows
          for(k = 0; k < i; k++){
            if(categories[i][j] == categories[k][0] || categories[i][j] == categories[k][1]){
              flag = false;
              categories[i][j] = cats.get(randomGenerator.nextInt(cats.size()));
              break;
            }            
          }

          //check against current row
          if(j == 1 && categories[i][0] == categories[i][1]){
            flag = false;
            categories[i][j] = cats.get(randomGenerator.nextInt(cats.size()));
          }
          
          if(flag)
            break;
        }
      }

      //first pick level
      int level;
      // Rows 0 and 1 use level 1, row 2 uses level 2, row 3 uses level 3, rows 4 to 6 use level 4
      // and row 7 uses level 5.
      if(i >= 7)
        level = 5;
      else if(i >= 4)
        level = 4;
      else if(i == 3)
        level = 3;
      else if(i == 2)
        level = 2;
      else
        level = 1;

      //try all levels and pick a question
      for(k = 0; k < 7; k++){
        // The search moves outward from the target level. For level 4 it tries 4, 4, 3, 5, 2, 6
        // and so on, down to -2 and up to 10. If every query returns null, the picture stays null.
        pictures[i][0] = dao.getRandomQuestion(categories[i][0].getId(), level - k);
        if(pictures[i][0] != null)
          break;
        pictures[i][0] = dao.getRandomQuestion(categories[i][0].getId(), level + k);
        if(pictures[i][0] != null)
          break;
      }

      //try all levels and pick a question
      for(k = 0; k < 7; k++){
        pictures[i][1] = dao.getRandomQuestion(categories[i][1].getId(), level - k);
        if(pictures[i][1] != null)
          break;
        pictures[i][1] = dao.getRandomQuestion(categories[i][1].getId(), level + k);
        if(pictures[i][1] != null)
          break;
      }
    }
  }
}
