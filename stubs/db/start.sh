#!/bin/bash
# Stand-in for the database server (the product's own server can't be had): starts a throwaway
# PostgreSQL 15 cluster in /tmp/fenvevo-pg on 127.0.0.1 port 2003 and loads the stand-in catalog
# (stubs/db/catalog.sql) into every database. Run as root, the server runs as the postgres user.
# Already running: nothing is done. A cluster made from another catalog or script is made anew.
#
#   superuser    sysdba, shown by the catalog as SYSDBA (the driver stand-in folds an unquoted
#                user name like any name), password sysdba; the login "SYSDBA" with the same
#                password serves connection strings that name the user as written (dblink)
#   databases    osrdb, and osrdb2 for links from one database to another
#   logons       password (scram) on 127.0.0.1; operating system logons on the local socket
#                /tmp/.s.PGSQL.2003, as the user who ran this script (peer); SSL with the
#                self-signed certificate /tmp/fenvevo-pg/server.crt, where the client must show a
#                certificate signed by the stand-in CA /tmp/fenvevo-pg/ca.crt: client.crt with its
#                key client.key (PKCS#8, key password clientkey), or the wallet client.p12
#                (password clientwallet), all in /tmp/fenvevo-pg
set -e
DATA=/tmp/fenvevo-pg
PORT=2003
PGBIN=/usr/lib/postgresql/15/bin
HERE=$(cd "$(dirname "$0")" && pwd)

if [ ! -x $PGBIN/postgres ] || [ ! -f /usr/share/postgresql/15/extension/dblink.control ]; then
	# no cluster of Debian's own is wanted
	mkdir -p /etc/postgresql-common
	grep -qs '^create_main_cluster *= *false' /etc/postgresql-common/createcluster.conf ||
		echo 'create_main_cluster = false' >> /etc/postgresql-common/createcluster.conf
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15 postgresql-contrib
fi

if $PGBIN/pg_isready -q -h 127.0.0.1 -p $PORT; then
	exit 0
fi

OSUSER=$(id -un)
if [ "$(id -u)" = 0 ]; then
	AS_SERVER="runuser -u postgres --"
	SERVERUSER=postgres
else
	AS_SERVER=
	SERVERUSER=$OSUSER
fi
SUM=$(cat "$HERE/catalog.sql" "$0" | sha1sum | cut -c1-40)

if [ ! -f $DATA/PG_VERSION ] || [ "$(cat $DATA/fenvevo.sum 2>/dev/null)" != "$SUM" ]; then
	[ -f $DATA/postmaster.pid ] && $AS_SERVER $PGBIN/pg_ctl -D $DATA stop -m immediate >/dev/null 2>&1 || true
	rm -rf $DATA
	mkdir -p $DATA
	chown $SERVERUSER $DATA
	chmod 700 $DATA
	# the bootstrap superuser is the user running this script: its operating system logons
	$AS_SERVER $PGBIN/initdb -D $DATA -U "$OSUSER" --auth-local=peer --auth-host=reject -E UTF8 --locale=C.UTF-8 >/dev/null
	cat >> $DATA/postgresql.conf <<EOF
listen_addresses = '127.0.0.1'
port = $PORT
unix_socket_directories = '/tmp'
password_encryption = 'scram-sha-256'
# string literals as the product reads them: a backslash escapes (UniverStringUtil.toQueryString)
standard_conforming_strings = off
escape_string_warning = off
search_path = '"\$user", public, info_schem, pg_catalog'
fsync = off
synchronous_commit = off
full_page_writes = off
EOF
	if command -v openssl >/dev/null; then
		openssl req -new -x509 -days 3650 -nodes -subj /CN=127.0.0.1 \
			-addext "subjectAltName=IP:127.0.0.1,DNS:localhost" \
			-keyout $DATA/server.key -out $DATA/server.crt >/dev/null 2>&1
		openssl req -new -x509 -days 3650 -nodes -subj /CN=fenvevo-ca -keyout $DATA/ca.key -out $DATA/ca.crt >/dev/null 2>&1
		openssl req -new -nodes -subj /CN=sysdba -keyout $DATA/client.pem -out $DATA/client.csr >/dev/null 2>&1
		openssl x509 -req -days 3650 -in $DATA/client.csr -CA $DATA/ca.crt -CAkey $DATA/ca.key -CAcreateserial \
			-out $DATA/client.crt >/dev/null 2>&1
		openssl pkcs8 -topk8 -outform DER -v1 PBE-SHA1-3DES -in $DATA/client.pem -out $DATA/client.key -passout pass:clientkey
		openssl pkcs12 -export -name user -in $DATA/client.crt -inkey $DATA/client.pem -out $DATA/client.p12 -passout pass:clientwallet
		rm $DATA/client.pem $DATA/client.csr
		chown $SERVERUSER $DATA/server.key $DATA/server.crt $DATA/ca.crt
		chmod 600 $DATA/server.key $DATA/ca.key
		printf "ssl = on\nssl_cert_file = 'server.crt'\nssl_key_file = 'server.key'\nssl_ca_file = 'ca.crt'\n" >> $DATA/postgresql.conf
		SSLHBA="hostssl all all 127.0.0.1/32 scram-sha-256 clientcert=verify-ca"
	fi
	printf "local all all peer\n${SSLHBA:-}\nhost all all 127.0.0.1/32 scram-sha-256\nhost all all ::1/128 scram-sha-256\n" > $DATA/pg_hba.conf
	$AS_SERVER $PGBIN/pg_ctl -D $DATA -l $DATA/server.log -w -t 60 start >/dev/null
	PSQL="$PGBIN/psql -h /tmp -p $PORT -U $OSUSER -v ON_ERROR_STOP=1 -q"
	$PSQL -d postgres -c "CREATE ROLE sysdba LOGIN SUPERUSER PASSWORD 'sysdba'" \
		-c "CREATE ROLE \"SYSDBA\" LOGIN SUPERUSER PASSWORD 'sysdba'"
	$PSQL -d template1 -c "SET ROLE sysdba" -f "$HERE/catalog.sql" >/dev/null
	$PSQL -d postgres -c "CREATE DATABASE osrdb OWNER sysdba" -c "CREATE DATABASE osrdb2 OWNER sysdba"
	echo "$SUM" > $DATA/fenvevo.sum
else
	$AS_SERVER $PGBIN/pg_ctl -D $DATA -l $DATA/server.log -w -t 60 start >/dev/null
fi
