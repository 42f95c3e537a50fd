#!/usr/bin/env bash
# Installs what a new machine lacks (Debian's aapt and android-framework-res for the build,
# PostgreSQL with PostGIS, the server's npm packages), starts PostgreSQL (making the role and
# database when missing), parse-server and the token stand-in (stubs/token-server.js) on this
# machine, waits until they answer, and loads the data (seed.js: missing rows are created, the
# others set back to their seeded values, none doubled).
set -e
cd "$(dirname "$0")"
need=""
command -v aapt > /dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
dpkg -s postgresql-15-postgis-3 > /dev/null 2>&1 || need="$need postgresql postgresql-15-postgis-3"
if [ -n "$need" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi
[ -d node_modules ] || npm ci --no-audit --no-fund
pg_ctlcluster 15 main start > /dev/null 2>&1 || true
sql() { runuser -u postgres -- psql -qtAc "$1" "${2:-postgres}"; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='parse'")" = 1 ] || sql "CREATE DATABASE parse OWNER parse"
sql "CREATE EXTENSION IF NOT EXISTS postgis" parse
up() { curl -s -o /dev/null "$1"; }
up http://127.0.0.1:1337/parse/health || nohup node_modules/.bin/parse-server config.json > parse-server.log 2>&1 &
up http://127.0.0.1:1338/ || nohup node ../stubs/token-server.js > token-server.log 2>&1 &
for i in $(seq 60); do
  up http://127.0.0.1:1337/parse/health && up http://127.0.0.1:1338/ && break
  sleep 1
done
node seed.js
