INSERT INTO category (_id, name) VALUES (1, 'Getting started');
INSERT INTO category (_id, name) VALUES (2, 'Boosters');
INSERT INTO category (_id, name) VALUES (3, 'Hard levels');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (1, 1, 'How to play', 'how-to-play.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (2, 1, 'Saving the pets', 'saving-pets.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (11, 2, 'Hammer', 'hammer.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (12, 2, 'Rocket', 'rocket.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (21, 3, 'Level 33', 'level-33.mp4');
INSERT INTO subcategory (_id, category_id, name, url) VALUES (22, 3, 'Level 65', 'level-65.mp4');
