-- Part of the stub web service replacement: seed data (dates relative to the day the stub starts).
INSERT INTO Site VALUES (1, 'S01');
INSERT INTO BatchStatus VALUES ('01', 'New'), ('02', 'Under Preparation'), ('03', 'Running'),
  ('04', 'Stopped Temporarily'), ('05', 'Completed'), ('06', 'Cancelled'), ('07', 'Rescheduled');
-- department 10; designations 21 die setter, 22 operator, 23 helper
INSERT INTO Employee VALUES
  ('E101', 'Ravi Patil', 21, 10, 'S01', 'ravi101'), ('E102', 'Sunil Jadhav', 21, 10, 'S01', 'sunil102'),
  ('E201', 'Amit Shinde', 22, 10, 'S01', 'amit201'), ('E202', 'Ganesh More', 22, 10, 'S01', 'ganesh202'),
  ('E203', 'Vijay Pawar', 22, 10, 'S01', 'vijay203'), ('E301', 'Mahesh Kale', 23, 10, 'S01', 'mahesh301'),
  ('E302', 'Santosh Gaikwad', 23, 10, 'S01', 'santosh302');
INSERT INTO Attendance SELECT SiteCode, EmpCode, CURRENT_DATE, DATEADD(HOUR, 8, CAST(CURRENT_DATE AS TIMESTAMP))
  FROM Employee;
-- parent 1 = press-shop workstations; RM-STORE feeds the blanks
INSERT INTO Store VALUES ('WS-PRESS1', 1, 'S01'), ('WS-PRESS2', 1, 'S01'), ('RM-STORE', 2, 'S01');
INSERT INTO Machine VALUES ('PR-101', 'PRESS 100T', 'WS-PRESS1', 600), ('PR-102', 'PRESS 100T', 'WS-PRESS1', 600),
  ('PR-201', 'PRESS 200T', 'WS-PRESS2', 400);
INSERT INTO Item VALUES ('FG-1001', 'BRK-1001', 'Brake Bracket', FALSE), ('FG-1002', 'CLP-1002', 'Clamp Plate', FALSE),
  ('FG-1003', 'HNG-1003', 'Hinge Leaf', FALSE), ('RM-2001', 'CRCA-2.0', 'CRCA Sheet 2.0mm', TRUE),
  ('RM-2002', 'HRPO-3.0', 'HRPO Strip 3.0mm', TRUE);
INSERT INTO ItemOperation VALUES
  ('FG-1001', 'BRK-1001', '10', 'RM-2001', 'CRCA Sheet 2.0mm', 1, 'T-1001-10', 'Blanking Die BRK', 'WS-PRESS1',
   DATEADD(DAY, -30, CURRENT_DATE), 600),
  ('FG-1001', 'BRK-1001', '20', 'RM-2001', 'CRCA Sheet 2.0mm', 1, 'T-1001-20', 'Piercing Die BRK', 'WS-PRESS1',
   DATEADD(DAY, -30, CURRENT_DATE), 600),
  ('FG-1002', 'CLP-1002', '10', 'RM-2001', 'CRCA Sheet 2.0mm', 1, 'T-1002-10', 'Blanking Die CLP', 'WS-PRESS1',
   DATEADD(DAY, -30, CURRENT_DATE), 600),
  ('FG-1003', 'HNG-1003', '10', 'RM-2002', 'HRPO Strip 3.0mm', 1, 'T-1003-10', 'Forming Die HNG', 'WS-PRESS2',
   DATEADD(DAY, -30, CURRENT_DATE), 400);
INSERT INTO ItemStock VALUES ('RM-STORE', 'RM-2001', 5000), ('RM-STORE', 'RM-2002', 3000),
  ('WS-PRESS1', 'RM-2001', 500), ('WS-PRESS2', 'RM-2002', 400), ('WS-PRESS1', 'FG-1001', 200),
  ('WS-PRESS1', 'FG-1002', 150), ('WS-PRESS2', 'FG-1003', 100);
INSERT INTO RejectionReason VALUES ('R01', 'Burr'), ('R02', 'Crack'), ('R03', 'Dimension Out'),
  ('R04', 'Material Defect');
INSERT INTO LossReason VALUES ('L01', 'Power Failure'), ('L02', 'Die Breakdown'), ('L03', 'Material Shortage'),
  ('L04', 'Machine Breakdown');
INSERT INTO MaterialBox (TrnIssueId, SiteId, SiteCode, BoxNo, ItemCode, IssueQty) VALUES
  (1, 1, 'S01', 'BX00001', 'RM-2001', 100), (2, 1, 'S01', 'BX00002', 'RM-2001', 100),
  (3, 1, 'S01', 'BX00003', 'RM-2002', 80), (4, 1, 'S01', 'BX00004', 'RM-2001', 120);
-- press-shop schedules, status 01 (new)
INSERT INTO Schedule VALUES
  (1, 'SB-0001', CURRENT_DATE, DATEADD(HOUR, 8, CAST(CURRENT_DATE AS TIMESTAMP)), 'P', 'WS-PRESS1', 'FG-1001',
   'BRK-1001', '10', 'PRESS 100T', 'PR-101', 500, 500, 'RM-2001', 500, 'RM-STORE', 'T-1001-10', '01'),
  (2, 'SB-0002', CURRENT_DATE, DATEADD(HOUR, 12, CAST(CURRENT_DATE AS TIMESTAMP)), 'P', 'WS-PRESS1', 'FG-1001',
   'BRK-1001', '20', 'PRESS 100T', 'PR-102', 500, 500, 'RM-2001', 500, 'RM-STORE', 'T-1001-20', '01'),
  (3, 'SB-0003', CURRENT_DATE, DATEADD(HOUR, 14, CAST(CURRENT_DATE AS TIMESTAMP)), 'P', 'WS-PRESS1', 'FG-1002',
   'CLP-1002', '10', 'PRESS 100T', 'PR-101', 300, 300, 'RM-2001', 300, 'RM-STORE', 'T-1002-10', '01'),
  (4, 'SB-0004', CURRENT_DATE, DATEADD(HOUR, 8, CAST(CURRENT_DATE AS TIMESTAMP)), 'P', 'WS-PRESS2', 'FG-1003',
   'HNG-1003', '10', 'PRESS 200T', 'PR-201', 200, 400, 'RM-2002', 200, 'RM-STORE', 'T-1003-10', '01');
