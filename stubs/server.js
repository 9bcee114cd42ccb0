// Stand-ins for what the program reaches over the network, for runs and tests on this machine:
// - the studio's web service (a sign-in service that can't be had here), on http://127.0.0.1:8089,
//   answering POSTs at /PagheGWTUI/PLBox and at the demo address /demo/PagheGWTUI/PLBox;
// - S3, served by the s3rver package over TLS on 127.0.0.1:4569, with its bucket made at start.
// Accounts, bucket and S3 credentials are in accounts.json; mails go to data/outbox.jsonl, each with
// the path it was posted to.
'use strict';
const crypto = require('crypto');
const fs = require('fs');
const http = require('http');
const path = require('path');
const { execFileSync } = require('child_process');
const S3rver = require('s3rver');

const dati = JSON.parse(fs.readFileSync(path.join(__dirname, 'accounts.json'), 'utf8'));
const cartellaDati = path.join(__dirname, 'data');
const outbox = path.join(cartellaDati, 'outbox.jsonl');
// The keys the program decodes akey (0), skey (1) and bucket (2) with: Tools.decryptCredenziali.
const chiavi = [
  'Gq7vLx2RmT9pWc4ZbN8sKd3YhF6jAe1UoV5iXr0tQl7MuP2wCg9nBz4ySk8fHa3D',
  'tR4mZ8qLx1VcN6bW3sKp9GyH2dJf7TuA5eQo0iXr8MlC3nBv6gPz1wYk4SaD9hFj',
  'Xw3Nq8Lm1Rb6Tc9Vz4Kd7Hs2Pf5Jg0Ya8Ue3Ai6Oo1Ir4Ex9Ct2Bu7Mn5Gl0Sk',
];

const hash = (algoritmo, testo) => crypto.createHash(algoritmo).update(testo).digest('hex');

// hex of ((random prefix + "#####" + value) XOR key)
function codifica(valore, tipo) {
  const chiaro = crypto.randomBytes(4).toString('hex') + '#####' + valore;
  let hex = '';
  for (let i = 0; i < chiaro.length; i++) {
    hex += (chiaro.charCodeAt(i) ^ chiavi[tipo].charCodeAt(i)).toString(16).padStart(2, '0');
  }
  return hex;
}

// The account of idtelefonico, when username, password and today's passcode match it.
function verifica(richiesta) {
  const account = dati.accounts[String(richiesta.idtelefonico)];
  if (!account) return null;
  const user = hash('md5', account.username);
  const pwd = hash('md5', account.password);
  const giorno = new Intl.DateTimeFormat('en-GB', { timeZone: 'Europe/Rome', day: '2-digit' }).format(new Date());
  const passcode = hash('sha256', user + '-' + giorno + '-' + pwd);
  const valida = richiesta.username === user && richiesta.password === pwd && richiesta.passcode === passcode;
  return valida ? account : null;
}

function rispondi(richiesta, percorso) {
  const account = verifica(richiesta);
  if (!account) {
    return { esito: false, messaggio: 'Credenziali non valide' };
  }
  if (richiesta.servizio === 'loginazienda') {
    return {
      esito: true,
      utenteaz: account.utenteaz,
      ragionesocialea: account.ragionesocialea,
      ragionesociales: account.ragionesociales,
      codice: account.codice,
      cf: account.cf,
      akey: codifica(dati.accessKey, 0),
      skey: codifica(dati.secretKey, 1),
      bucket: codifica(dati.bucket, 2),
    };
  }
  if (richiesta.servizio === 'inviomail') {
    const mail = { percorso, emailstudio: richiesta.emailstudio, testomail: richiesta.testomail, data: new Date().toISOString() };
    fs.appendFileSync(outbox, JSON.stringify(mail) + '\n');
    return { esito: true };
  }
  return { esito: false, messaggio: 'Servizio non previsto: ' + richiesta.servizio };
}

const webstudio = http.createServer((req, res) => {
  let corpo = '';
  req.on('data', (parte) => { corpo += parte; });
  req.on('end', () => {
    if (req.method !== 'POST' || !req.url.endsWith('/PagheGWTUI/PLBox')) {
      res.writeHead(404).end();
      return;
    }
    let risposta;
    try {
      risposta = rispondi(JSON.parse(corpo), req.url);
    } catch (e) {
      risposta = { esito: false, messaggio: 'Richiesta non valida' };
    }
    console.log(req.url, risposta.esito);
    res.writeHead(200, { 'Content-Type': 'application/json' }).end(JSON.stringify(risposta));
  });
});

fs.mkdirSync(cartellaDati, { recursive: true });
const key = path.join(cartellaDati, 'key.pem');
const cert = path.join(cartellaDati, 'cert.pem');
if (!fs.existsSync(cert)) {
  execFileSync('openssl', ['req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650',
    '-subj', '/CN=127.0.0.1', '-keyout', key, '-out', cert], { stdio: 'ignore' });
}

new S3rver({
  address: '127.0.0.1',
  port: 4569,
  silent: true,
  directory: path.join(cartellaDati, 's3'),
  key: fs.readFileSync(key),
  cert: fs.readFileSync(cert),
  configureBuckets: [{ name: dati.bucket }],
}).run().then(() => {
  webstudio.listen(8089, '127.0.0.1', () => console.log('stand-ins ready: web service on 8089, S3 on 4569'));
});
