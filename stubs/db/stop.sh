#!/bin/bash
# Stops the database stand-in started by stubs/db/start.sh (its data stays in /tmp/fenvevo-pg).
DATA=/tmp/fenvevo-pg
PGBIN=/usr/lib/postgresql/15/bin
[ -f $DATA/postmaster.pid ] || exit 0
if [ "$(id -u)" = 0 ]; then
	runuser -u postgres -- $PGBIN/pg_ctl -D $DATA stop -m fast -w >/dev/null
else
	$PGBIN/pg_ctl -D $DATA stop -m fast -w >/dev/null
fi
