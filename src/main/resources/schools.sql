-- School Books Record: the schools and, for each, one table of books per class.
-- A school's tables are named SCHOOLKEY_Class, SCHOOLKEY being its name upper-cased with all
-- whitespace removed. Make the database with: sqlite3 schools.db < src/main/resources/schools.sql

CREATE TABLE SchoolNames (name TEXT);
INSERT INTO SchoolNames VALUES ('Green Valley');

CREATE TABLE GREENVALLEY_PlayGroup (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Nursery (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_PrepKG (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class01 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class02 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class03 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class04 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class05 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class06 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class07 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class08 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class09 (name TEXT, price INTEGER, quantity INTEGER);
CREATE TABLE GREENVALLEY_Class10 (name TEXT, price INTEGER, quantity INTEGER);

INSERT INTO GREENVALLEY_PlayGroup VALUES ('Alphabet Book', 150, 2);
INSERT INTO GREENVALLEY_PlayGroup VALUES ('Colours And Shapes', 120, 1);
INSERT INTO GREENVALLEY_Class01 VALUES ('English Reader', 250, 1);
INSERT INTO GREENVALLEY_Class01 VALUES ('Mathematics', 300, 1);
INSERT INTO GREENVALLEY_Class01 VALUES ('Urdu Qaida', 100, 2);
INSERT INTO GREENVALLEY_Class05 VALUES ('General Science', 450, 1);
INSERT INTO GREENVALLEY_Class05 VALUES ('Social Studies', 400, 1);
