#!/usr/bin/env bash
# Starts MariaDB on localhost if it is not running and creates the database
# "inventory" with its user, schema and seed data when it does not exist yet.
# With --fresh the database is dropped and created anew.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
for i in $(seq 30); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
if [ "${1:-}" = "--fresh" ]; then
    mariadb -e "DROP DATABASE IF EXISTS inventory"
fi
if ! mariadb -e "USE inventory" 2>/dev/null; then
    mariadb <<SQL
CREATE DATABASE inventory CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'inventory'@'localhost' IDENTIFIED BY 'inventory';
GRANT ALL PRIVILEGES ON inventory.* TO 'inventory'@'localhost';
SQL
    mariadb inventory < src/main/resources/db/schema.sql
    mariadb inventory < src/main/resources/db/seed.sql
fi
