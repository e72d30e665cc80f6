INSERT INTO category (_id, name) VALUES (1, 'Episode 1: the farm');
INSERT INTO category (_id, name) VALUES (2, 'Episode 2: the city');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (5, 1, 'Level 1', 'level-01.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (15, 1, 'Level 2', 'level-02.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (25, 2, 'Level 21', 'level-21.mp4');
