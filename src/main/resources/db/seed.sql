-- Seed data: the rows the program looks up by key, and an administrator
-- (user "admin", password "admin123", stored as its salted hash) whose access group holds every right.
SET @now = NOW();

INSERT INTO system (Version, CreatedID, CreatedDate) VALUES ('2.65', 'admin', @now);

INSERT INTO area (AreaCode, AreaDesc, CreatedID, CreatedDate) VALUES ('MAIN', 'Main Area', 'admin', @now);

INSERT INTO site (SiteCode, SiteName, AreaCode, Status, Warehouse, ReturnCopy, CounterCopy, CreatedID, CreatedDate) VALUES
    ('00', 'ALL', 'MAIN', 'A', 0, 1, 1, 'admin', @now),
    ('01', 'Main Branch', 'MAIN', 'A', 1, 1, 1, 'admin', @now);

INSERT INTO usergroup (GroupCode, GroupName, Status, CreatedID, CreatedDate) VALUES ('ADMIN', 'Administrator', 'A', 'admin', @now);

INSERT INTO user (UserCode, Password, FirstName, LastName, MiddleName, Status, AreaCode, SiteCode, GroupCode, CreatedID, CreatedDate)
    VALUES ('admin', 'juks44+QDGWWuT/90fqwCA==:x/7oCv9NuSxf5yCg27Z9F/Grt8ZrXj9RwLbgc0MHEMI=', 'System', 'Administrator', '', 'A', 'MAIN', '01', 'ADMIN', 'admin', @now);

INSERT INTO salesman (SalesManCode, SalesManName, CreatedID, CreatedDate) VALUES ('admin', 'System Administrator', 'admin', @now);

INSERT INTO series (SeriesCode, SeriesDesc, LastNumber, CreatedID, CreatedDate) VALUES
    ('CUSTOMER', 'Customer', 0, 'admin', @now),
    ('DR', 'Sales', 0, 'admin', @now),
    ('IS', 'Issue', 0, 'admin', @now),
    ('QT', 'Quotation', 0, 'admin', @now),
    ('RS', 'Requisition', 0, 'admin', @now),
    ('SH', 'Shipment', 0, 'admin', @now),
    ('CV', 'Payable', 0, 'admin', @now),
    ('OR', 'Official Receipt', 0, 'admin', @now),
    ('AR', 'Acknowledgement Receipt', 0, 'admin', @now);

INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, CreatedID, CreatedDate) VALUES
    ('DR', 'Sales', 'DR', 'admin', @now),
    ('IS', 'Issue', 'IS', 'admin', @now),
    ('QT', 'Quotation', 'QT', 'admin', @now),
    ('SHIPMENT', 'Shipment', 'SH', 'admin', @now);

INSERT INTO terms (TermCode, TermDesc, Status, CreatedID, CreatedDate) VALUES ('100', 'Cash', 'A', 'admin', @now);

-- item type of new items (Item's default type 'G'); the item lookups join item.Type to brand
INSERT INTO brand (BrandCode, BrandDesc, CreatedID, CreatedDate) VALUES ('G', 'General', 'admin', @now);

CREATE TEMPORARY TABLE title (Title VARCHAR(50));
INSERT INTO title VALUES ('Item'), ('Item Group'), ('Unit of Measure'), ('Item Type'), ('Item Image'), ('Project'),
    ('Supplier'), ('Bank'), ('Client Logs'), ('Sales Agent'), ('Department'), ('Site'), ('Terms'), ('User Account'),
    ('Access Group'), ('Series'), ('Transaction Type'), ('Terms & Conditions'), ('Purchase Request'), ('Shipment'),
    ('Payable'), ('Receiving'), ('Item Trend'), ('Local Orders'), ('Inventory Adjustment'), ('Requisition'), ('Issue'),
    ('Transfer'), ('Inventory'), ('Issuances'), ('Material Usage'), ('Quotation'), ('Sales'), ('Sales Upload'),
    ('Deliveries'), ('Statement of Account'), ('Balances by User Account'), ('Daily Activities');
CREATE TEMPORARY TABLE action (Action VARCHAR(20));
INSERT INTO action VALUES ('View'), ('Add'), ('Edit'), ('Edit Approved'), ('Approve'), ('Print'), ('Delete');
INSERT INTO usergroupright (GroupCode, RightName) SELECT 'ADMIN', CONCAT(Title, ' - ', Action) FROM title, action;
INSERT INTO usergroupright (GroupCode, RightName) VALUES
    ('ADMIN', 'Client Logs - Print SOA'), ('ADMIN', 'Client Logs - Send SOA'), ('ADMIN', 'Client Logs - Material Usage'),
    ('ADMIN', 'Client Logs - Change Branch'), ('ADMIN', 'Quotation - Change Branch'), ('ADMIN', 'Quotation - Edit PreparedBy'),
    ('ADMIN', 'Quotation - View All'), ('ADMIN', 'Item - View Cost');

INSERT INTO series (SeriesCode, SeriesDesc, LastNumber, CreatedID, CreatedDate) VALUES ('RR', 'Local Orders', 0, 'admin', @now);
INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, CreatedID, CreatedDate) VALUES ('RR', 'Local Orders', 'RR', 'admin', @now);
INSERT INTO series (SeriesCode, SeriesDesc, LastNumber, CreatedID, CreatedDate) VALUES ('ADJ', 'Inventory Adjustment', 0, 'admin', @now);
INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, CreatedID, CreatedDate) VALUES ('ADJ', 'Inventory Adjustment', 'ADJ', 'admin', @now);
INSERT INTO series (SeriesCode, SeriesDesc, LastNumber, CreatedID, CreatedDate) VALUES ('TR', 'Transfer', 0, 'admin', @now);
INSERT INTO series (SeriesCode, SeriesDesc, LastNumber, CreatedID, CreatedDate) VALUES ('PR', 'Purchase Request', 0, 'admin', @now);
INSERT INTO customer (CustomerCode, CustomerName, Address, Type, Discount, Status, AreaCode, CreatedID, CreatedDate) VALUES ('C-0000', 'Internal Issue', '', 'D', 0, 'A', 'MAIN', 'admin', @now);
