#!/usr/bin/env bash
# Starts MariaDB on localhost if it is not running, then creates the database
# "inventory" afresh with its user and loads the schema and the seed data.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
for i in $(seq 30); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
mariadb <<SQL
DROP DATABASE IF EXISTS inventory;
CREATE DATABASE inventory CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'inventory'@'localhost' IDENTIFIED BY 'inventory';
GRANT ALL PRIVILEGES ON inventory.* TO 'inventory'@'localhost';
SQL
mariadb inventory < src/main/resources/db/schema.sql
mariadb inventory < src/main/resources/db/seed.sql
