-- The question database that QuestionDao reads: one file per language, src/main/assets/data.db.<code>.
CREATE TABLE Category (Id INTEGER PRIMARY KEY, Name TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 1);
CREATE TABLE Question (Id INTEGER PRIMARY KEY, Content TEXT NOT NULL, level INTEGER NOT NULL);
CREATE TABLE category_question (Category_Id INTEGER NOT NULL, Question_Id INTEGER NOT NULL);
CREATE TABLE Answer (Id INTEGER PRIMARY KEY, Question_Id INTEGER NOT NULL, Content TEXT NOT NULL, IsAnswer INTEGER NOT NULL);
-- Category n holds question n in every language.
INSERT INTO category_question (Category_Id, Question_Id) VALUES
(1, 1),
(2, 2),
(3, 3),
(4, 4),
(5, 5),
(6, 6),
(7, 7),
(8, 8),
(9, 9),
(10, 10),
(11, 11),
(12, 12),
(13, 13),
(14, 14),
(15, 15),
(16, 16);
