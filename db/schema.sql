-- The question database that QuestionDao reads: one file per language, src/main/assets/data.db.<code>.
CREATE TABLE Category (Id INTEGER PRIMARY KEY, Name TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 1);
CREATE TABLE Question (Id INTEGER PRIMARY KEY, Content TEXT NOT NULL, level INTEGER NOT NULL);
CREATE TABLE category_question (Category_Id INTEGER NOT NULL, Question_Id INTEGER NOT NULL);
CREATE TABLE Answer (Id INTEGER PRIMARY KEY, Question_Id INTEGER NOT NULL, Content TEXT NOT NULL, IsAnswer INTEGER NOT NULL);
